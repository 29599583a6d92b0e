package unnamed

object NavigatorNames {
    /** Navigator class to its @NavigatorName, filled as names are looked up. */
    @JvmField val cache: MutableMap<Class<*>, String?> = HashMap()
}
