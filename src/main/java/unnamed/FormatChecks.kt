package unnamed

object FormatChecks {
    /** A format that conforms to none of the archive specifications is not refined from its entries. */
    @JvmStatic
    fun skipsRefinement(format: ExportFormat, vararg archives: Category): Boolean = !format.containsAny(archives.toList())
}
