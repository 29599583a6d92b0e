/*
 * Holds a spine item's idref, linear flag and property list.
 */
package unnamed

data class SpineItemRef(val idref: String, val linear: Boolean, val properties: java.util.ArrayList<String>) {
    override fun toString(): String = "Itemref(idref=$idref, linear=$linear, properties=$properties)"
}
