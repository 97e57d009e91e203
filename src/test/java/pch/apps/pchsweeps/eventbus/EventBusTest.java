/*
 * Subscribes list-collecting actions to the app's singleton buses and dispatches events to them
 * directly, checking which events a subscriber gets depending on when it subscribed. The buses are
 * shared singletons, so each test leaves them as it found them: the action bus ends reset to NONE
 * and every subscription is released.
 */
package pch.apps.pchsweeps.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import pch.apps.pchsweeps.eventbus.ActionHelperEventBus.ActionHelperEvent;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus.ActionHelperEvent.ActionHelperEventType;

import rx.Subscription;
import rx.functions.Action1;

/**
 * The buses carry events from the dispatchers to the screens listening: the action bus keeps its
 * last event for a screen that subscribes later (hence the NONE reset after handling), the black
 * mask and token award buses deliver only to those already listening.
 */
public class EventBusTest {

    @Test
    public void actionBusKeepsTheLastEventUntilItIsResetToNone() {
        ActionHelperEventBus bus = ActionHelperEventBus.getInstance();
        List<ActionHelperEvent> listening = new ArrayList<>();
        // This subscriber is in place before the dispatch. Its last element is read, not its
        // first, because the bus may first replay an event it kept earlier.
        Subscription early = bus.subscribeToEvent().subscribe(collect(listening));

        bus.dispatchEvent(new ActionHelperEvent(ActionHelperEventType.ACTION_DONE, "PATH_SUBSCREEN_SWEEPS"), "test");
        ActionHelperEvent last = listening.get(listening.size() - 1);
        assertEquals(ActionHelperEventType.ACTION_DONE, last.getType());
        assertEquals("PATH_SUBSCREEN_SWEEPS", last.getMessage());

        List<ActionHelperEvent> later = new ArrayList<>();
        // Even a subscription released at once has already received the kept event, so later holds
        // it at index 0.
        bus.subscribeToEvent().subscribe(collect(later)).unsubscribe();
        assertEquals(ActionHelperEventType.ACTION_DONE, later.get(0).getType());

        // NONE replaces the kept event, so a later subscriber no longer receives the old
        // ACTION_DONE.
        bus.dispatchEvent(new ActionHelperEvent(ActionHelperEventType.NONE), "test");
        List<ActionHelperEvent> afterReset = new ArrayList<>();
        bus.subscribeToEvent().subscribe(collect(afterReset)).unsubscribe();
        assertEquals(ActionHelperEventType.NONE, afterReset.get(0).getType());
        early.unsubscribe();
    }

    @Test
    public void blackMaskAndTokenAwardEventsReachOnlyCurrentListeners() {
        List<ViewTransitionEventBus.BlackMaskState> masks = new ArrayList<>();
        Subscription maskSubscription = ViewTransitionEventBus.getInstance().subscribeToEvent().subscribe(collect(masks));
        ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.ENABLE, "test");
        ViewTransitionEventBus.getInstance().dispatchEvent(ViewTransitionEventBus.BlackMaskState.DISABLE, "test");
        // The subscriber gets both events in dispatch order and nothing from before it subscribed.
        assertEquals(2, masks.size());
        assertEquals(ViewTransitionEventBus.BlackMaskState.ENABLE, masks.get(0));
        assertEquals(ViewTransitionEventBus.BlackMaskState.DISABLE, masks.get(1));
        maskSubscription.unsubscribe();

        TokenAwardDialogEventBus tokenBus = TokenAwardDialogEventBus.getInstance();
        List<TokenAwardDialogEventBus.TokenAwardDialogEvent> beforeRestart = new ArrayList<>();
        Subscription first = tokenBus.subscribeToEvent().subscribe(collect(beforeRestart));
        tokenBus.dispatchEvent(TokenAwardDialogEventBus.TokenAwardDialogEvent.DISMISSED, "test");
        first.unsubscribe();
        assertEquals(1, beforeRestart.size());

        // the restarted activity must not be restarted again by the same DISMISSED
        List<TokenAwardDialogEventBus.TokenAwardDialogEvent> afterRestart = new ArrayList<>();
        // A subscriber that arrives after DISMISSED gets nothing, so that DISMISSED cannot act a
        // second time.
        tokenBus.subscribeToEvent().subscribe(collect(afterRestart)).unsubscribe();
        assertTrue(afterRestart.isEmpty());
    }

    /**
     * Returns an action that adds each event to the given list. The checks right after each
     * dispatch rely on events being delivered on the calling thread.
     */
    private static <T> Action1<T> collect(final List<T> into) {
        return new Action1<T>() {
            @Override
            public void call(T event) {
                into.add(event);
            }
        };
    }
}
