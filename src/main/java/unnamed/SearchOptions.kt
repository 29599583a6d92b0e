package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The options applied to the search
 */
@Parcelize
data class Options(
    /**
     * if true, the search is case sensitive
     */
    val caseSensitive: Boolean? = null,

    /**
     * if true, the search is diacritics-sensitive
     */
    val diacriticSensitive: Boolean? = null,

    /**
     * if true, the search targets only whole words
     */
    val wholeWord: Boolean? = null,

    /**
     * if true, the search is precise
     */
    val exact: Boolean? = null,

    /**
     * the optional language code of the search query
     */
    val language: String? = null,

    /**
     * if true, the search is a regular expression
     */
    val regularExpression: Boolean? = null,

    /**
     * other options available for the search
     */
    val otherOptions: Map<String, String> = emptyMap()
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(caseSensitive)
        dest.writeValue(diacriticSensitive)
        dest.writeValue(wholeWord)
        dest.writeValue(exact)
        dest.writeString(language)
        dest.writeValue(regularExpression)
        dest.writeInt(otherOptions.size)
        for ((key, value) in otherOptions) {
            dest.writeString(key)
            dest.writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Options> = object : Parcelable.Creator<Options> {
            override fun createFromParcel(parcel: Parcel): Options {
                val loader = Options::class.java.classLoader
                return Options(
                    parcel.readValue(loader) as Boolean?, parcel.readValue(loader) as Boolean?,
                    parcel.readValue(loader) as Boolean?, parcel.readValue(loader) as Boolean?,
                    parcel.readString(), parcel.readValue(loader) as Boolean?,
                    (0 until parcel.readInt()).associate { parcel.readString()!! to parcel.readString()!! },
                )
            }

            override fun newArray(size: Int): Array<Options?> = arrayOfNulls(size)
        }
    }
}
