package unnamed

/**
 * A node of a parsed XML document: an [ElementNode] or a [TextNode].
 */
sealed class XmlNode
