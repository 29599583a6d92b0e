package unnamed

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator

/**
 * Navigation's Navigator under the shrunk members its subclass overrides: c navigates to a
 * destination of its kind, f pops its back stack; the navigation library calls them through
 * navigate and popBackStack.
 */
abstract class oj3 : Navigator<uh3>() {
    abstract fun c(destination: uh3): uh3

    abstract fun f(): Boolean

    /** A destination of the one navigator kind here (ActivityNavigator's). */
    override fun createDestination(): uh3 = DestinationHolder(this)

    override fun navigate(destination: uh3, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Extras?): NavDestination? =
        c(destination)

    override fun popBackStack(): Boolean = f()
}

/** The id part of a destination (navigation's NavDestinationImpl): the destination's own id. */
class DestinationNode(private val destination: NavDestination) {
    val destId: Int get() = destination.id
}

/** Navigation's NavDestination: a node of the navigation graph, created by its navigator. */
open class uh3(navigator: Navigator<out NavDestination>) : NavDestination(navigator) {
    @JvmField val node = DestinationNode(this)
}

/** ActivityNavigator's own destination. */
open class DestinationHolder(navigator: Navigator<out NavDestination>) : uh3(navigator)

/** SwitchLambda's kind 9, the step of a context walk: a wrapper's base context, else the end. */
fun SwitchLambda(kind: Int): (Context) -> Context? = { (it as? ContextWrapper)?.baseContext }
