package unnamed

/** An image's EXIF orientation: mirrored or not, and the clockwise turn in degrees. */
class OrientationInfo(val isFlipped: Boolean, val rotationDegrees: Int) {
    companion object {
        val NONE = OrientationInfo(false, 0)
    }
}
