/*
 * Wraps a DestinationNavigator as a NavDestination; equality and text defer to the parent, and the
 * hash is the parent's times 961.
 */
package unnamed

class AsyncWrapper(value: DestinationNavigator) : NavDestination(value) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other is AsyncWrapper -> super.equals(other) && null == null
        else -> false
    }

    override fun hashCode(): Int = super.hashCode() * 31 * 31

    override fun toString(): String = super.toString()
}
