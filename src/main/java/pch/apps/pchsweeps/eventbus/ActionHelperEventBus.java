/*
 * Keeps one process-wide bus for the outcome of actions. Senders call dispatchEvent, and listeners
 * use subscribeToEvent to get a read-only stream. The bus keeps the latest event and replays it to
 * each new subscriber, starting from NONE.
 */
package pch.apps.pchsweeps.eventbus;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import timber.log.Timber;

/**
 * App-wide bus for the results of content-path actions (ActionPathHelper and the controllers
 * dispatch, the screens listening reload). The last event is replayed to a new subscriber, which is
 * why a handled event is followed by a NONE dispatch: the bus then carries no stale result.
 */
public class ActionHelperEventBus {

    /**
     * Created lazily and only inside the synchronized getInstance.
     */
    private static ActionHelperEventBus instance;

    /**
     * Seeding the BehaviorSubject with NONE means a new subscriber always gets one event at once.
     * SerializedSubject makes onNext calls from different threads arrive one at a time.
     */
    private final Subject<ActionHelperEvent, ActionHelperEvent> subject =
            new SerializedSubject<>(BehaviorSubject.create(new ActionHelperEvent(ActionHelperEvent.ActionHelperEventType.NONE)));

    private ActionHelperEventBus() {
    }

    /**
     * synchronized, so two threads racing on the first call cannot create two buses with separate
     * subjects.
     */
    public static synchronized ActionHelperEventBus getInstance() {
        if (instance == null) {
            instance = new ActionHelperEventBus();
        }
        return instance;
    }

    /**
     * @param senderTag who dispatched the event, for the log only
     */
    public void dispatchEvent(ActionHelperEvent event, String senderTag) {
        Timber.tag("EVENT_BUS").d("%s dispatched %s %s", senderTag, event.getType(), event.getMessage());
        // The event goes to every current subscriber and stays as the replay value until the next
        // dispatch.
        subject.onNext(event);
    }

    public Observable<ActionHelperEvent> subscribeToEvent() {
        // asObservable hides the Subject, so subscribers can listen but cannot push events.
        return subject.asObservable();
    }

    public static class ActionHelperEvent {

        public enum ActionHelperEventType {
            NONE,
            ACTION_DONE,
            ACTION_ERROR,
            ACTION_ALREADY_PLAYED
        }

        private final ActionHelperEventType type;
        /**
         * The path name for ACTION_DONE; null otherwise.
         */
        private final String message;

        public ActionHelperEvent(ActionHelperEventType type) {
            this(type, null);
        }

        public ActionHelperEvent(ActionHelperEventType type, String message) {
            this.type = type;
            this.message = message;
        }

        public ActionHelperEventType getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }
    }
}
