package unnamed

import android.os.Parcelable

/** MediaType2's parser as the callers reach it through its CREATOR. */
fun Parcelable.Creator<MediaType2>.parseMediaType(string: String): MediaType2? = MediaType2.parse(string)
