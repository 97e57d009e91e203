/*
 * Holds the static helpers the test classes share for the test server and the app's dependency
 * graph. startServer and stopServer bracket a test class, setting and then clearing the server
 * system property the app reads. freshProcess runs from startServer and again at every launch to
 * undo static state a previous test left behind. service builds an activity-level Dagger component
 * as an activity would and takes a provider from it by its generic type, and error returns an Rx
 * call's failure as a value.
 */
package pch.apps.pchsweeps.backend;

import android.app.Activity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.inject.Provider;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;

import pch.apps.pchsweeps.PCHApp;
import pch.apps.pchsweeps.dagger.components.DaggerActivityInjectorComponent;
import pch.apps.pchsweeps.dagger.modules.ActivityModule;
import pch.apps.pchsweeps.eventbus.ActionHelperEventBus;
import pch.apps.pchsweeps.eventbus.TokenAwardDialogEventBus;
import pch.apps.pchsweeps.eventbus.ViewTransitionEventBus;
import pch.apps.pchsweeps.utils.Constants;
import pch.apps.pchsweeps.utils.ServerConfigImpl;

/**
 * The back-end stand-in for a test class, and the app's domain services as the activity component
 * joins them on PCHApp's graph (DAOs, Retrofit, OkHttp pointed at the stand-in by the setting).
 */
public final class ServiceChains {

    private ServiceChains() {
    }

    /** Starts the stand-in with the members file plus the given members; call before the app starts. */
    public static BackendStandIn startServer(String... members) throws Exception {
        // The members file always comes first; startServer("a", "b") passes {MEMBERS_FILE, "a",
        // "b"}, and no arguments pass the file alone.
        String[] args = new String[members.length + 1];
        args[0] = BackendStandIn.MEMBERS_FILE;
        System.arraycopy(members, 0, args, 1, members.length);
        BackendStandIn server = BackendStandIn.start(args);
        // Static state is reset and the property is set to the server's base URL before any app
        // code reads it.
        freshProcess();
        System.setProperty(ServerConfigImpl.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    /**
     * What a new process starts with and one sandbox shared by many tests does not: taps enabled
     * (ButterKnife's debouncer is static, re-enabled by a posted runnable that a test ending right
     * after a tap leaves unrun), new event buses, so that the screens of an app an earlier test
     * left open hear nothing of this one, and no content path running yet.
     */
    public static void freshProcess() throws ReflectiveOperationException {
        // setStatic reaches private static fields by reflection; a missing field throws
        // NoSuchFieldException, which is a ReflectiveOperationException.
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        Constants.ActionConstants.currentAction = null;
        for (Class<?> bus : new Class<?>[] {ActionHelperEventBus.class, TokenAwardDialogEventBus.class, ViewTransitionEventBus.class}) {
            // Nulling each bus's instance field drops the buses that screens from earlier tests
            // are subscribed to.
            setStatic(bus, "instance", null);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // The target is null because the field is static.
        field.set(null, value);
    }

    public static void stopServer(BackendStandIn server) {
        server.stop();
        // Cleared after the server stops, so a later class does not read the address of a server
        // that is no longer running.
        System.clearProperty(ServerConfigImpl.SERVER_PROPERTY);
    }

    /** The instance the activity component's provider of this type gives, as an activity gets it. */
    public static <T> T service(Class<T> type) throws Exception {
        // A bare activity is enough to build ActivityModule; it is created but never resumed.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Object component = DaggerActivityInjectorComponent.builder()
                .activityModule(new ActivityModule(activity))
                .baseApplicationComponent(PCHApp.from(activity).getApplicationComponent())
                .build();
        // The generated component keeps Provider fields. The first one whose type argument is
        // exactly the requested class is used, so a type bound only as a subtype or an interface
        // is not found.
        for (Field field : component.getClass().getDeclaredFields()) {
            Type fieldType = field.getGenericType();
            if (fieldType instanceof ParameterizedType && ((ParameterizedType) fieldType).getRawType() == Provider.class
                    && ((ParameterizedType) fieldType).getActualTypeArguments()[0] == type) {
                field.setAccessible(true);
                // Each call builds a new activity component, so activity-scoped instances are not
                // shared between two service calls.
                return type.cast(((Provider<?>) field.get(component)).get());
            }
        }
        throw new IllegalArgumentException("The activity component provides no " + type.getName());
    }

    /** The error a call ends with, or an AssertionError when it succeeds. */
    public static Throwable error(rx.Observable<?> call) {
        try {
            // RxJava's single() also throws when the call emits no items or more than one, and
            // that error is returned like any other.
            call.toBlocking().single();
        } catch (RuntimeException e) {
            return e;
        }
        // A success becomes an assertion failure, so callers can check the returned error
        // directly.
        throw new AssertionError("The call succeeded");
    }
}
