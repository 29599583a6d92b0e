package unnamed

import android.content.Context
import android.content.ContextWrapper

/** Navigation's Navigator.Name: the name a navigator is registered under. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class mj3(val value: String)

/** Navigation's Navigator: navigates to a destination of its kind (c) and pops its back stack (f). */
abstract class oj3 {
    abstract fun c(destination: uh3): uh3

    abstract fun f(): Boolean
}

/** The id part of a destination (navigation's NavDestinationImpl). */
class DestinationNode {
    @JvmField var destId: Int = 0
}

/** Navigation's NavDestination: a node of the navigation graph. */
open class uh3 {
    @JvmField val node = DestinationNode()
}

/** ActivityNavigator's own destination. */
open class DestinationHolder : uh3()

/** SwitchLambda's kind 9, the step of a context walk: a wrapper's base context, else the end. */
fun SwitchLambda(kind: Int): (Context) -> Context? = { (it as? ContextWrapper)?.baseContext }
