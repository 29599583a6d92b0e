package unnamed

/** The shelf rule editor's chip labels, by kind: 28 a yes/no value, 29 the group's join ("Match all/any"). */
class OptionLabels(@JvmField val kind: Byte) : Function1<Any?, String> {
    override fun invoke(option: Any?): String = when (kind.toInt()) {
        28 -> if (option == "true") "Yes" else "No"
        29 -> if (option == "and") "all" else "any"
        else -> throw IllegalStateException("OptionLabels kind $kind")
    }
}
