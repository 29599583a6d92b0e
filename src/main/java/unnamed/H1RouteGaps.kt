package unnamed

// The route callbacks' names for the app's navigation (AppNavController).

typealias NavBinding = AppNavController

object RouteNavigator {
    @JvmStatic
    fun navigateTo(controller: AppNavController, route: String) = NavControllerExtensions.navigateTo(controller, route)
}

fun AppNavController.popEntry(): Boolean = popBackStack()

/** Whether a concrete route is an instance of a route pattern such as "settings?section={section}". */
fun routeMatchesPattern(pattern: String, route: String): Boolean =
    Regex(Regex.escape(pattern).replace(Regex("\\{[^}]*\\}"), "\\\\E[^/?&]*\\\\Q")).matches(route)

/** navigate(route) { popUpTo(pattern) { inclusive } }: pops back to the newest entry of the pattern first. */
@Suppress("UNCHECKED_CAST")
fun AppNavController.navigate(route: String, options: Function1<*, *>) {
    val builder = RouteBuilder().also { (options as (RouteBuilder) -> Any?)(it) }
    val target = builder.route
    if (builder.routeSet && target != null) {
        val at = backStack.indexOfLast { routeMatchesPattern(target, it) }
        if (at >= 0) {
            val keep = if (builder.inclusive) at else at + 1
            while (backStack.size > keep) backStack.removeAt(backStack.size - 1)
        }
    }
    navigate(route)
}

/** A back stack entry: its destination's route. */
class RouteEntryInfo(route: String) {
    val destination = RouteDestinationInfo(route)
}

class RouteDestinationInfo(val route: String?)

fun List<String>.currentEntry(): RouteEntryInfo? = lastOrNull()?.let { RouteEntryInfo(it) }
