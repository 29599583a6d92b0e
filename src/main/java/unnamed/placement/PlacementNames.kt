package unnamed.placement

import unnamed.PlacementCalls

/** The static-style calls "DrawScope3.place...(scope, ...)": imported by name next to the typealias unnamed.DrawScope3. */
val DrawScope3: PlacementCalls get() = PlacementCalls
