/*
 * Keeps one process-wide bus for the single token-dialog event; dispatchEvent pushes, and
 * subscribeToEvent gives a read-only stream with no replay.
 */
package pch.apps.pchsweeps.eventbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

import timber.log.Timber;

/**
 * App-wide bus for the token award dialog: the dialog dispatches DISMISSED, MainActivity's presenter
 * reloads the menu on it. Only events dispatched after subscribing are delivered, so the
 * presenter does not see a DISMISSED dispatched before it subscribed.
 */
public class TokenAwardDialogEventBus {

    public enum TokenAwardDialogEvent {
        DISMISSED
    }

    private static TokenAwardDialogEventBus instance;

    /**
     * A PublishSubject has no start value, and a DISMISSED sent while nobody subscribes is
     * dropped. SerializedSubject orders onNext calls from several threads.
     */
    private final Subject<TokenAwardDialogEvent, TokenAwardDialogEvent> subject =
            new SerializedSubject<>(PublishSubject.<TokenAwardDialogEvent>create());

    private TokenAwardDialogEventBus() {
    }

    /**
     * synchronized keeps the lazy creation to one instance.
     */
    public static synchronized TokenAwardDialogEventBus getInstance() {
        if (instance == null) {
            instance = new TokenAwardDialogEventBus();
        }
        return instance;
    }

    /**
     * @param senderTag who dispatched the event, for the log only
     */
    public void dispatchEvent(TokenAwardDialogEvent event, String senderTag) {
        Timber.tag("EVENT_BUS").d("%s dispatched %s", senderTag, event);
        subject.onNext(event);
    }

    public Observable<TokenAwardDialogEvent> subscribeToEvent() {
        // A read-only view: holders cannot call onNext through it.
        return subject.asObservable();
    }
}
