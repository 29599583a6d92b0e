package unnamed

// The navigation option builders ConfigLambda's variants fill (popUpTo by route or by destination).

/** A navigation destination the back stack can pop to. */
open class Destination

object Destinations {
    /** The graph's start destination, the default pop target. */
    @JvmField val defaultDestination = Destination()
}

/** Where a navigation pops to first: a route or a destination. */
class PopTarget {
    @JvmField var route: String? = null
    @JvmField var hasRoute = false
    @JvmField var destination: Destination? = null
    @JvmField var hasDestination = false
}

class NavOptionsScope {
    @JvmField val popTarget = PopTarget()
}

/** popUpTo's options: the route popped to (-1 id: by route), inclusive, and whether state is saved. */
class RouteBuilder {
    @JvmField var routeSet = false
    @JvmField var targetId = -1
    @JvmField var inclusive = false
    @JvmField var saveState = false
    var route: String? = null
}
