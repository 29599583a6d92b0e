package unnamed

/** A modifier node told where its layout ended up after each placement (kind 0x100). */
interface ScopeOwner {
    fun onPositioned(coordinates: Any?) { if (coordinates is Measurement) onMeasurement(coordinates) }

    fun onMeasurement(measurement: Measurement) {}
}
