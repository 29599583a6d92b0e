/*
 * Extends SpillTarget with one method that yields a Holder2 of the Kotlin class passed in.
 */
package unnamed;

import kotlin.reflect.KClass;

public interface ComponentProvider extends SpillTarget {
    <T extends Holder2> T createViewModel(KClass<T> kClass);
}
