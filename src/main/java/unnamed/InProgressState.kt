/*
 * The class is a back-gesture state that carries its latest event. Equality requires the exact
 * same runtime class and an equal latestEvent.
 */
package unnamed

class InProgressState(val latestEvent: InteractionEvent) : BackGestureState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || this::class.java != other::class.java) return false
        val lj = other as InProgressState
        return this.latestEvent == lj.latestEvent
    }

    /**
     * The hash comes only from latestEvent, shifted by 31, so it stays consistent with equals.
     */
    override fun hashCode(): Int = latestEvent.hashCode() - 31

    override fun toString(): String = "InProgress(latestEvent=${this.latestEvent}, direction=-1)"
}
