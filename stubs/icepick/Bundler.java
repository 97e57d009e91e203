// Stand-in for Icepick, which no registry serves: a custom way to put a field's value into a
// Bundle (named by the $$Icepick classes' bundler maps; none of their fields needs one).
package icepick;

public interface Bundler<T> {
}
