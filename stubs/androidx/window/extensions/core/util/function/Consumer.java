// Stands in for the window extensions' Consumer (androidx.window.extensions.core), which a device's
// maker ships with the system and no served jar holds: the callback the window library's consumers
// implement.
package androidx.window.extensions.core.util.function;

public interface Consumer<T> {
    void accept(T value);
}
