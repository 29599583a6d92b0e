package unnamed

import androidx.compose.material.icons.outlined.SearchOff

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * The URL of a resource: absolute (file:, content:, http:) or relative to its container.
 */
class ResourceUrls(uri: Uri) : Entry2(uri) {
    fun scheme(): String? = uri.scheme

    fun toFile(): File? = if (uri.scheme == "file") uri.path?.let(::File) else null

    companion object {
        /** The empty-search icon of the sources screen. */
        @JvmStatic fun noResultsIcon(): androidx.compose.ui.graphics.vector.ImageVector =
            androidx.compose.material.icons.Icons.Outlined.SearchOff

        @JvmField
        val CREATOR: Parcelable.Creator<ResourceUrls> = object : Parcelable.Creator<ResourceUrls> {
            override fun createFromParcel(parcel: Parcel) = ResourceUrls(Uri.parse(parcel.readString()))

            override fun newArray(size: Int): Array<ResourceUrls?> = arrayOfNulls(size)
        }
    }
}

fun Uri.toIllustrationResourceUri(): ResourceUrls = ResourceUrls(this)

fun String.resourceUri(): ResourceUrls = ResourceUrls(Uri.parse(this))
