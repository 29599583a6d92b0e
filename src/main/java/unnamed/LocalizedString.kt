package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * A text in one or more languages, keyed by BCP 47 language tag; the null key holds the text of
 * unknown language.
 */
data class LocalizedString(val translations: Map<String?, Translation> = emptyMap()) : JsonConvertible, Parcelable {
    constructor(value: String, language: String? = null) : this(mapOf(language to Translation(value)))

    /** The translation in the default locale, else the one of unknown language, else English, else the first. */
    val defaultTranslation: Translation
        get() = translations[java.util.Locale.getDefault().toLanguageTag()]
            ?: translations[null] ?: translations["und"] ?: translations["en"]
            ?: translations.values.firstOrNull() ?: Translation("")

    val string: String get() = defaultTranslation.string

    override fun toJson(): JSONObject = JSONObject().apply {
        for ((language, translation) in translations) put(language ?: "und", translation.string)
    }

    override fun toString(): String = string

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(translations.size)
        for ((language, translation) in translations) {
            dest.writeString(language)
            translation.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalizedString> = object : Parcelable.Creator<LocalizedString> {
            override fun createFromParcel(parcel: Parcel): LocalizedString {
                val translations = LinkedHashMap<String?, Translation>()
                repeat(parcel.readInt()) { translations[parcel.readString()] = Translation.CREATOR.createFromParcel(parcel) }
                return LocalizedString(translations)
            }

            override fun newArray(size: Int): Array<LocalizedString?> = arrayOfNulls(size)
        }
    }
}
