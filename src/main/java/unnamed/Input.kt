/*
 * Bundles a loader, a model and the delegate judging model equality; inputs match when loader and
 * delegate are equal and the delegate deems the models equal.
 */
package unnamed

data class Input(
    val imageLoader: ImageLoader,
    val request: ImageModel,
    val modelEqualityDelegate: ImageModelEqualityDelegate,
) {
    // The request is compared and hashed through the delegate, not through its own equals.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is Input &&
            imageLoader == other.imageLoader &&
            modelEqualityDelegate == other.modelEqualityDelegate &&
            modelEqualityDelegate.equals(request, other.request)
    }

    /**
     * The request's share of the hash comes from the delegate, so inputs that compare equal also
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = imageLoader.hashCode()
        result = 31 * result + modelEqualityDelegate.hashCode()
        result = 31 * result + modelEqualityDelegate.hashCode(request)
        return result
    }
}
