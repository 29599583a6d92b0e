/*
 * Holds three optional certification strings and converts them to JSON or a Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class Certification(
    val certifiedBy: String?,
    val credential: String?,
    val report: String?
) : JsonConvertible, Parcelable {

    override fun toJson() = JSONObject().apply {
        // A null field is left out of the JSON, since put with null removes the key.
        put("certifiedBy", certifiedBy)
        put("credential", credential)
        put("report", report)
    }

    override fun describeContents(): Int = 0

    /**
     * Fields are written in declaration order, which the reader behind CREATOR must match.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(certifiedBy)
        dest.writeString(credential)
        dest.writeString(report)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Certification> = ParcelableFactory(2) as Parcelable.Creator<Certification>
    }
}
