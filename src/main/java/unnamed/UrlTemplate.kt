/*
 * Fills a URL template by substituting percent-encoded values into {name} and {?name}
 * placeholders, then resolves the result against an optional base entry. A missing key expands to
 * an empty string. Parcelling writes only the template string, and CREATOR rebuilds the object
 * from it.
 */
package unnamed

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UrlTemplate(val template: String) : TemplateBase(), Parcelable {
  /**
   * Computed once when the object is built, from a parsed UriTemplate of the same string.
   */
  val parts: List<String> = uriVariables(UriTemplate(template))

  override fun buildUrl(base: Entry2?, replacements: Map<String, String>): Entry2 {
    val gmt = UriTemplate(template)
    // A literal '+' is marked before expansion so that it ends up as %2B instead of being read as a space.
    val nReplacements = replacements.mapValues { Uri.encode(it.value, "$+,/?:=@").replace("+", "~~+~~") }
    val regex = "\\{(\\??)([^}]+)\\}".toRegex()
    val replaced2 = requireNotNull(
      regex.replace(gmt.pattern) {
        // For example, with query "a+b", encoding leaves the '+' in place, marking turns it into
        // "a~~+~~b", and the final replace makes it "a%2Bb".
        val its = nReplacements.getOrDefault(it.groupValues[2], "")
        if (it.groupValues[1] == "?" && its == "") "" else its
      }.replace("~~%20~~", "%2B").replace("~~+~~", "%2B").toAssetUrl()
    )
    // Without a base, the expanded URL is returned as is.
    return if (base != null) base.resolve(replaced2) else replaced2
  }

  override fun toString() = template

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(template)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<UrlTemplate> = object : Parcelable.Creator<UrlTemplate> {
      override fun createFromParcel(parcel: Parcel) = UrlTemplate(parcel.readString()!!)

      override fun newArray(size: Int): Array<UrlTemplate?> = arrayOfNulls(size)
    }
  }
}
