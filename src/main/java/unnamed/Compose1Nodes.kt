package unnamed

/** A node that holds the mapping its element hands it. */
class ScrollStateNode : ModifierNode() {
    var mapping: MappingFunction? = null
}
