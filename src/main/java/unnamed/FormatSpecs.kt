package unnamed

/** Checks and additions on the specifications of an ExportFormat. */
object FormatSpecs {
    @JvmStatic
    fun hasAll(format: ExportFormat, vararg specifications: Category): Boolean = specifications.all { format.conformsTo(it) }

    @JvmStatic
    fun withTrait(format: ExportFormat, specification: Category): ExportFormat = format.addSpecifications(specification)
}
