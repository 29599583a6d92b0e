/*
 * Describes one field by key, label and value type, with an optional maximum that defaults to
 * null.
 */
package unnamed

data class FieldSpec(
    val key: String,
    val label: String,
    val valueType: SmartLibraryValueType = SmartLibraryValueType.TEXT,
    val maxValue: Double? = null,
) {
    override fun toString(): String = "Field(key=$key, label=$label, kind=$valueType, max=$maxValue)"
}
