package unnamed

data class TextNode(val text: String) : XmlNode()
