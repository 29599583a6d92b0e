/*
 * Represents a parsed XML element tree and builds one from bytes. Each ElementNode keeps its name
 * and namespace, an xml:lang inherited down the tree, attributes grouped by namespace URI and then
 * local name, and ordered children that are text or elements. Its helpers filter children, look up
 * attributes, and collect text or nav elements recursively. ByteArray.decrypt drives a
 * namespace-aware pull parser with a stack of open elements; their child lists fill as events
 * arrive, and each entry becomes an ElementNode on its end tag.
 */
package unnamed

public data class ElementNode(
        val name: String,
        val namespace: String,
        val lang: String,
        val attributes: Map<String, Map<String, String>>,
        val children: List<XmlNode>
) : XmlNode() {

    public fun getFirstText(): String? {
        // Only the first child counts, so null comes back when that child is an element, even if
        // later children hold text.
        return (children.firstOrNull() as? TextNode)?.text
    }

    public fun getElementChildren(): ArrayList<ElementNode> {
        // Builds a new list on each call.
        return children.filterIsInstanceTo(ArrayList<ElementNode>())
    }

    public fun findChildrenByName(name: String, namespace: String): ArrayList<ElementNode> {
        return getElementChildren().filterTo(ArrayList()) { it.name == name && it.namespace == namespace }
    }

    public fun getAttribute(name: String): String? {
        // Looks first in the element's own namespace, then among attributes that have no
        // namespace, which are stored under the key "".
        return getAttributeInNamespace(name, namespace) ?: getAttributeInNamespace(name, "")
    }

    public fun getAttributeInNamespace(name: String, namespace: String): String? {
        return attributes[namespace]?.get(name)
    }

    /**
     * A plain id attribute wins over xml:id.
     */
    public fun getId(): String? {
        return getAttribute("id")
                ?: getAttributeInNamespace("id", "http://www.w3.org/XML/1998/namespace")
    }

    /**
     * Searches depth-first in pre-order, so a matching child comes before any matches inside it.
     * The search does not stop at a nav, so nested navs are all returned, and the receiver itself
     * is never tested.
     */
    public fun findNavElements(): ArrayList<ElementNode> {
        val navElements = ArrayList<ElementNode>()
        getElementChildren().forEach { child ->
            if (child.name == "nav" && child.namespace == "http://www.w3.org/1999/xhtml") {
                navElements.add(child)
            }
            navElements.addAll(child.findNavElements())
        }
        return navElements
    }

    /**
     * Joins text in document order with no separators; for example, text "a" followed by an
     * element holding "c" gives "ac".
     */
    public fun getText(): String {
        return children.joinToString("") { child ->
            when (child) {
                is TextNode -> child.text
                is ElementNode -> child.getText()
            }
        }
    }
}

/**
 * Parses these bytes as an XML document into its root element, namespaces kept; a failure is a
 * [DecryptionError].
 */
fun ByteArray.decrypt(): ResultWrapper<ElementNode> = try {
    val parser = org.xmlpull.v1.XmlPullParserFactory.newInstance().apply { isNamespaceAware = true }.newPullParser()
    parser.setInput(java.io.ByteArrayInputStream(this), null)
    // Each entry holds an element's name, namespace, lang and attributes at indices 0 to 3,
    // together with its growing child list.
    val stack = ArrayList<Pair<Array<Any>, ArrayList<XmlNode>>>()
    var root: ElementNode? = null
    while (true) {
        when (parser.next()) {
            org.xmlpull.v1.XmlPullParser.START_TAG -> {
                val attributes = HashMap<String, HashMap<String, String>>()
                for (i in 0 until parser.attributeCount) {
                    // Attributes without a namespace go under the key "", and a repeated name in
                    // the same namespace keeps the last value.
                    attributes.getOrPut(parser.getAttributeNamespace(i) ?: "") { HashMap() }[parser.getAttributeName(i)] = parser.getAttributeValue(i)
                }
                // xml:lang is inherited from the parent element.
                val lang = attributes["http://www.w3.org/XML/1998/namespace"]?.get("lang")
                    ?: stack.lastOrNull()?.first?.get(2) as String? ?: ""
                // The array order here must match the index casts in the END_TAG branch.
                stack.add(arrayOf<Any>(parser.name, parser.namespace ?: "", lang, attributes) to ArrayList())
            }
            // Text that arrives while no element is open is dropped because the stack is empty.
            org.xmlpull.v1.XmlPullParser.TEXT, org.xmlpull.v1.XmlPullParser.CDSECT ->
                stack.lastOrNull()?.second?.add(TextNode(parser.text))
            org.xmlpull.v1.XmlPullParser.END_TAG -> {
                // Pops the innermost open element, whose children are now complete.
                val (head, children) = stack.removeAt(stack.size - 1)
                @Suppress("UNCHECKED_CAST")
                val element = ElementNode(head[0] as String, head[1] as String, head[2] as String, head[3] as Map<String, Map<String, String>>, children)
                // The element that empties the stack becomes the root; any other element is
                // appended as the last child of its parent.
                if (stack.isEmpty()) root = element else stack.last().second.add(element)
            }
            org.xmlpull.v1.XmlPullParser.END_DOCUMENT -> break
        }
    }
    // Reaching END_DOCUMENT without a closed root gives a FailureResult rather than an exception.
    root?.let { SuccessResult(it) } ?: FailureResult(DecryptionError(ExceptionWrapper("The document has no root element.", null)))
} catch (e: Exception) {
    // Any exception from the parser or from the casts is wrapped in a DecryptionError instead of
    // propagating.
    FailureResult(DecryptionError(ThrowableWrapper(e)))
}
