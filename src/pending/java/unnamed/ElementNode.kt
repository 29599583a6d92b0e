package unnamed

public data class ElementNode(
        val name: String,
        val namespace: String,
        val lang: String,
        val attributes: Map<String, Map<String, String>>,
        val children: List<XmlNode>
) : XmlNode() {

    /**
     * Returns null when the first child is an element or when there are no children.
     */
    public fun getFirstText(): String? {
        return (children.firstOrNull() as? TextNode)?.text
    }

    public fun getElementChildren(): ArrayList<ElementNode> {
        return children.filterIsInstanceTo(ArrayList<ElementNode>())
    }

    public fun findChildrenByName(name: String, namespace: String): ArrayList<ElementNode> {
        return getElementChildren().filterTo(ArrayList()) { it.name == name && it.namespace == namespace }
    }

    public fun getAttribute(name: String): String? {
        // Checks the element's own namespace first, then the empty namespace.
        return getAttributeInNamespace(name, namespace) ?: getAttributeInNamespace(name, "")
    }

    public fun getAttributeInNamespace(name: String, namespace: String): String? {
        return attributes[namespace]?.get(name)
    }

    /**
     * A plain id is preferred over xml:id.
     */
    public fun getId(): String? {
        return getAttribute("id")
                ?: getAttributeInNamespace("id", "http://www.w3.org/XML/1998/namespace")
    }

    /**
     * Searches all depths, including below matching nav elements, in document order with each
     * parent before its descendants.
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
     * Joins the text of every descendant in order, with no separators.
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
