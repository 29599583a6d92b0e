package unnamed

import android.os.Parcelable

/** A link's href: a plain URL or a URI template, resolved to a URL against an optional base. */
abstract class TemplateBase : Parcelable {
    abstract fun buildUrl(base: Entry2?, replacements: Map<String, String>): Entry2

    fun resolve(base: Entry2?, parameters: Map<String, String>): Template = buildUrl(base, parameters)

    override fun describeContents(): Int = 0

    companion object {
        /** Reads a template written by [write]: its kind (0 a URI template, 1 a plain URL), then its own fields. */
        @JvmField
        val CREATOR: Parcelable.Creator<TemplateBase> = object : Parcelable.Creator<TemplateBase> {
            override fun createFromParcel(parcel: android.os.Parcel): TemplateBase =
                if (parcel.readInt() == 0) UrlTemplate.CREATOR.createFromParcel(parcel) else TemplateWrapper.CREATOR.createFromParcel(parcel)

            override fun newArray(size: Int): Array<TemplateBase?> = arrayOfNulls(size)
        }

        @JvmStatic
        fun write(template: TemplateBase, dest: android.os.Parcel, flags: Int) {
            dest.writeInt(if (template is UrlTemplate) 0 else 1)
            template.writeToParcel(dest, flags)
        }
    }
}
