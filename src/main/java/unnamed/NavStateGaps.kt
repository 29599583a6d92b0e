package unnamed

/** The back gesture's latest event (progress, touch point, swipe edge). */
typealias InteractionEvent = androidx.activity.BackEventCompat

/** States of a back gesture; InProgressState is the one carrying the latest event. */
abstract class BackGestureState

/** A destination created by its navigator. */
open class NavDestination(val navigator: DestinationNavigator)
