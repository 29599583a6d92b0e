/*
 * Mutable record of one stack frame whose equality and hash cover name, sourceFile and lineNumber
 * together. Null names and files hash as 0, so hashCode agrees with equals.
 */
package unnamed

class StackFrame {
    var name: String? = null
    var sourceFile: String? = null
    /**
     * -1 is the value until a line is assigned.
     */
    var lineNumber: Int = -1
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        val th = other as? StackFrame
        if (th == null) return false
        if (lineNumber != th.lineNumber) return false
        if (name != th.name) return false
        if (sourceFile != th.sourceFile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = lineNumber
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (sourceFile?.hashCode() ?: 0)

        return result
    }

    /**
     * An unset name or sourceFile prints as null.
     */
    override fun toString(): String =
        "Frame(name=" +
                name +
                ", sourceFile=" +
                sourceFile +
                ", " +
                "lineNumber=" +
                lineNumber +
                ")"
}
