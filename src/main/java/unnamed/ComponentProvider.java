package unnamed;

import kotlin.reflect.KClass;

/**
 * Supplies view models for a given Kotlin class.
 */
public interface ComponentProvider extends SpillTarget {
    Holder2 createViewModel(KClass kClass);
}
