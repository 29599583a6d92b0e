package unnamed

import android.os.Parcelable

/** A link's href: a plain URL or a URI template, resolved to a URL against an optional base. */
abstract class TemplateBase : Parcelable {
    abstract fun buildUrl(base: Entry2?, replacements: Map<String, String>): Entry2

    fun resolve(base: Entry2?, parameters: Map<String, String>): Template = buildUrl(base, parameters)

    override fun describeContents(): Int = 0
}
