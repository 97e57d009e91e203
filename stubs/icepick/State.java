// Stand-in for Icepick, which no registry serves: marks a field saved and restored across
// instance state (the $$Icepick classes in the sources do the work, through icepick.Injector).
package icepick;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface State {
}
