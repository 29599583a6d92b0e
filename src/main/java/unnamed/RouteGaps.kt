package unnamed

// The route callbacks' names for the app's navigation (AppNavController).

typealias NavBinding = AppNavController

typealias NavBackStackSource = AppNavController

typealias NavigationController = AppNavController

object RouteNavigator {
    @JvmStatic
    fun navigateTo(controller: AppNavController, route: String) = NavControllerExtensions.navigateTo(controller, route)
}

fun AppNavController.popEntry(): Boolean = popBackStack()

/** navigate(route) { popUpTo(pattern) { inclusive; saveState } }: the options ConfigLambda fills, handed to the nav controller. */
@Suppress("UNCHECKED_CAST")
fun AppNavController.navigate(route: String, options: Function1<*, *>) {
    val builder = RouteBuilder().also { (options as (RouteBuilder) -> Any?)(it) }
    val target = builder.route
    navigate(route) {
        if (builder.routeSet && target != null) {
            popUpTo(target) {
                inclusive = builder.inclusive
                saveState = builder.saveState
            }
        }
    }
}

/** The entry on top of a back stack. */
fun List<androidx.navigation.NavBackStackEntry>.currentEntry(): androidx.navigation.NavBackStackEntry? = lastOrNull()
