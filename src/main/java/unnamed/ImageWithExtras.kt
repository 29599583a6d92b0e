/*
 * Pairs an image with its extras, stored through toReadOnlyMap, and compares, hashes and prints by
 * both.
 */
package unnamed

/** An image together with its extras. */
class ImageWithExtras(
    val image: SizedRenderable,
    extras: Map<String, Any?>
) {
    val extras: Map<String, Any?> = extras.toReadOnlyMap()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageWithExtras) return false

        if (image != other.image) return false
        if (extras != other.extras) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + extras.hashCode()
        return result
    }

    override fun toString(): String {
        // The text form is labelled Value, not with the class name.
        return "Value(image=$image, extras=$extras)"
    }
}
