/*
 * Keeps one process-wide bus for the ENABLE/DISABLE state of the mask. It holds no state, so a
 * late subscriber learns the mask state only from the next dispatch.
 */
package pch.apps.pchsweeps.eventbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import timber.log.Timber;

/**
 * App-wide bus for the black mask shown over the screen while an action runs: the controllers
 * dispatch ENABLE when they start, the screens DISABLE when they are done, MainActivity's presenter
 * listens. Only events dispatched after subscribing are delivered.
 */
public class ViewTransitionEventBus {

    public enum BlackMaskState {
        ENABLE,
        DISABLE
    }

    private static ViewTransitionEventBus instance;

    /**
     * A PublishSubject wrapped in SerializedSubject, so dispatches from several threads arrive in
     * order, and a state sent with no subscriber is lost.
     */
    private final Subject<BlackMaskState, BlackMaskState> subject =
            new SerializedSubject<>(PublishSubject.<BlackMaskState>create());

    private ViewTransitionEventBus() {
    }

    /**
     * synchronized, so only one bus is ever created.
     */
    public static synchronized ViewTransitionEventBus getInstance() {
        if (instance == null) {
            instance = new ViewTransitionEventBus();
        }
        return instance;
    }

    /**
     * @param senderTag who dispatched the state, for the log only
     */
    public void dispatchEvent(BlackMaskState state, String senderTag) {
        Timber.tag("EVENT_BUS").d("%s dispatched black mask %s", senderTag, state);
        // A repeated ENABLE or DISABLE is passed on as is; the bus does not filter duplicates.
        subject.onNext(state);
    }

    public Observable<BlackMaskState> subscribeToEvent() {
        return subject.asObservable();
    }
}
