package unnamed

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
) : Parcelable
