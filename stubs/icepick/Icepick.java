// Stand-in for Icepick, which no registry serves: saves and restores a target's @State fields
// through the <Class>$$Icepick class of the target's class or its nearest superclass that has one.
package icepick;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public final class Icepick {
    private static final Injector.Object<Object> NONE = new Injector.Object<>();
    private static final Map<Class<?>, Injector.Object<Object>> INJECTORS = new HashMap<>();

    private Icepick() {
    }

    public static void saveInstanceState(Object target, Bundle state) {
        injectorFor(target.getClass()).save(target, state);
    }

    public static void restoreInstanceState(Object target, Bundle state) {
        injectorFor(target.getClass()).restore(target, state);
    }

    @SuppressWarnings("unchecked")
    private static synchronized Injector.Object<Object> injectorFor(Class<?> type) {
        Injector.Object<Object> injector = INJECTORS.get(type);
        if (injector == null) {
            try {
                injector = (Injector.Object<Object>) Class.forName(type.getName() + "$$Icepick", true,
                        type.getClassLoader()).newInstance();
            } catch (ClassNotFoundException e) {
                injector = type.getSuperclass() == null ? NONE : injectorFor(type.getSuperclass());
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create the Icepick injector for " + type, e);
            }
            INJECTORS.put(type, injector);
        }
        return injector;
    }
}
