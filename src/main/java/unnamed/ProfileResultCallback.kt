/*
 * Told an install result, with its code and value, or that a compressed profile was found.
 */
package unnamed

interface ProfileResultCallback {
    fun onInstallResult(i: Int, o: Any?)
    fun onCompressedProfileFound()
}
