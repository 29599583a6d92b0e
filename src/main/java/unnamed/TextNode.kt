/*
 * XmlNode carrying a text string. Equality, hashing and toString are all based on that string
 * alone.
 */
package unnamed

/**
 * This node contains the actual text.
 */
class TextNode(val text: String) : XmlNode() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextNode) return false

        return text == other.text
    }

    override fun hashCode(): Int {
        return text.hashCode()
    }

    override fun toString(): String {
        return "TextNode(text=$text)"
    }
}
