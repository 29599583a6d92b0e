package unnamed

import kotlinx.serialization.Serializable

/**
 * A language identified by a tag string.
 *
 * The stored tag uses `-` instead of `_`. Two [Language] instances are equal
 * if and only if their tags match.
 *
 * @property tag The tag with `_` replaced by `-`.
 */
@Serializable(with = LanguageSerializer::class)
class Language(tag: String) {

    companion object;

    /**
     * Normalising here makes "en_US" and "en-US" equal and hash alike.
     */
    val tag: String = tag.replace("_", "-")

    val locale by lazy {
        // Uses the normalised tag, not the constructor argument.
        createLocale(this.tag)
    }

    val displayName by lazy {
        createDisplayName(this@Language)
    }

    override fun equals(other: Any?): Boolean {
        // The exact class check keeps subclasses from comparing equal to a plain Language.
        return this === other || (other?.javaClass == Language::class.java && this.tag == (other as Language).tag)
    }

    override fun hashCode(): Int {
        return tag.hashCode()
    }

    override fun toString(): String {
        return "Language($tag)"
    }

}

private fun createLocale(tag: String): java.util.Locale = java.util.Locale.forLanguageTag(tag)

private fun createDisplayName(language: Language): String = language.locale.getDisplayName(language.locale)
