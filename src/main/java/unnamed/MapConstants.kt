package unnamed

object MapConstants {
	/** The control bytes of a scatter map with no slots: one sentinel then all empty. */
	@JvmField val emptyGroup = longArrayOf(-0x7f7f7f7f7f7f7f01L, -0x7f7f7f7f7f7f7f80L)
}
