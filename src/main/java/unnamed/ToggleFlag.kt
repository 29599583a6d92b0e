package unnamed

/** An on/off switch that kind 13 of the merged helper holds twice, both starting on. */
class ToggleFlag(@JvmField var enabled: Boolean)
