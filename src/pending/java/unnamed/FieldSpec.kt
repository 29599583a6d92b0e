package unnamed

data class FieldSpec(
    val key: String,
    val label: String,
    val kind: FieldKind = FieldKind.TEXT,
    val max: Double? = null,
) {
    /**
     * Prints as Field rather than FieldSpec.
     */
    override fun toString(): String = "Field(key=$key, label=$label, kind=$kind, max=$max)"
}
