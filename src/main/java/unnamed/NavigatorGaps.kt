package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Navigation's Navigator under the members its subclass overrides: navigateTo navigates to a
 * destination of its kind, popBack pops its back stack; the navigation library calls them through
 * navigate and popBackStack.
 */
abstract class SingleKindNavigator : Navigator<NavigatorDestination>() {
    abstract fun navigateTo(destination: NavigatorDestination): NavigatorDestination

    abstract fun popBack(): Boolean

    /** A destination of the one navigator kind here (ActivityNavigator's). */
    override fun createDestination(): NavigatorDestination = DestinationHolder(this)

    override fun navigate(destination: NavigatorDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination? =
        navigateTo(destination)

    override fun popBackStack(): Boolean = popBack()
}

/** The id part of a destination (navigation's NavDestinationImpl): the destination's own id. */
class DestinationNode(private val destination: NavDestination) {
    val destId: Int get() = destination.id
}

/** Navigation's NavDestination: a node of the navigation graph, created by its navigator. */
open class NavigatorDestination(navigator: Navigator<out NavDestination>) : NavDestination(navigator) {
    @JvmField val node = DestinationNode(this)
}

/** ActivityNavigator's own destination. */
open class DestinationHolder(navigator: Navigator<out NavDestination>) : NavigatorDestination(navigator)

/** SwitchLambda's kind 9, the step of a context walk: a wrapper's base context, else the end. */
fun SwitchLambda(kind: Int): (Context) -> Context? = { (it as? ContextWrapper)?.baseContext }
