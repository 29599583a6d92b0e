/*
 * Holds one XML attribute's name, namespace and value, printed under the label Attribute.
 */
package unnamed

data class XmlAttribute(
    val name: String,
    val namespace: String,
    val value: String
) {
    override fun toString(): String = "Attribute(name=$name, namespace=$namespace, value=$value)"
}
