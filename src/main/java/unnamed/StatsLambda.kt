package unnamed

/** Default listener of a store until the app sets its own; [kind] 6 does nothing. */
class StatsLambda(private val kind: Int) : () -> Any? {
	override fun invoke(): Any? = Unit
}
