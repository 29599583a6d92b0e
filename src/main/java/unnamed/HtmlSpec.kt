package unnamed

/** The HTML specification, a format trait. */
object HtmlSpec : Category {
    override fun toString(): String = "HTML"
}

/** The XML specification, a format trait. */
object XmlSpec : Category {
    override fun toString(): String = "XML"
}

operator fun ExportFormat.contains(specification: Category): Boolean = conformsTo(specification)
