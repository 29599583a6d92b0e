package unnamed

/** Node running a three-argument block. */
class ModifierNodeImpl : ModifierNode() {
    @JvmField var block: ((Any?, Any?, Any?) -> Any?)? = null
}
