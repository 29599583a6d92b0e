package unnamed

/** Prints the fields of [obj] that its format names into [builder]. */
fun interface FormatterStructure {
    fun format(obj: Any?, builder: Appendable, minusNotRequired: Boolean)
}
