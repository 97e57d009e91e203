// Stand-in for Icepick, which no registry serves. Does the real work: the $$Icepick classes extend
// Injector.Object and save/restore their @State fields through Injector.Helper, which keeps each
// value in the Bundle under the class's key prefix plus the field name.
package icepick;

import android.os.Bundle;

import java.util.Map;

public class Injector {

    /** Base of the generated $$Icepick classes; a class without @State fields saves nothing. */
    public static class Object<T> {
        public void restore(T target, Bundle state) {
        }

        public void save(T target, Bundle state) {
        }
    }

    public static class Helper {
        private final String prefix;

        /** The bundlers would serve fields of custom types; the boxed types here need none. */
        public Helper(String prefix, Map<String, Bundler<?>> bundlers) {
            this.prefix = prefix;
        }

        public Boolean getBoxedBoolean(Bundle state, String key) {
            return (Boolean) state.getSerializable(prefix + key);
        }

        public void putBoxedBoolean(Bundle state, String key, Boolean value) {
            state.putSerializable(prefix + key, value);
        }
    }
}
