/*
 * Closes the Activity found in the given context chain when going back. Navigating casts the
 * destination to DestinationHolder and always throws, with the node's destId in the message.
 */
package unnamed

import android.app.Activity
import android.content.Context
import androidx.navigation.Navigator

@Navigator.Name("activity")
open class ActivityNavigator(context: Context) : SingleKindNavigator() {
    // first Activity found by walking the context chain
    val activity: Activity? =
        generateSequence(context, SwitchLambda(9))
            .firstOrNull { it is Activity } as Activity?

    final override fun navigateTo(destination: NavigatorDestination): NavigatorDestination {
        val dr = destination as DestinationHolder

        throw IllegalStateException(
            ValueHelpers.concatIntStrings(
                dr.node.destId,
                "Destination ",
                " does not have an Intent set."
            )
        )
    }

    /**
     * Returns true only when an Activity was found and finished; with no Activity it reports false
     * so the caller handles back itself.
     */
    final override fun popBack(): Boolean {
        activity?.let { it.finish(); return true }
        return false
    }
}
