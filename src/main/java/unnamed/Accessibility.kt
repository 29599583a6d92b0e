/*
 * Holds accessibility metadata and writes it out two ways: as a JSONObject through toJson, or as a
 * Parcel through writeToParcel. Each set is written as its entries' uri or value strings, with
 * accessModesSufficient nested as an array of arrays. The parcel holds size-prefixed runs in a
 * fixed order, and any reader must consume them in that same order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONArray
import org.json.JSONObject

public data class Accessibility(
    public val conformsTo: Set<ConformanceProfile>,
    public val certification: Certification?,
    public val summary: String?,
    public val accessModes: Set<AccessMode>,
    public val accessModesSufficient: Set<Set<AccessModeSufficient>>,
    public val features: Set<Feature>,
    public val hazards: Set<Hazard>,
    public val exemptions: Set<Exemption>
) : JsonConvertible, Parcelable {
    override fun toJson(): JSONObject {
        return JSONObject().apply {
            putArrayOrRemove("conformsTo", JSONArray(conformsTo.map { it.uri }))
            // org.json removes a key when put receives null, so a missing certification or summary
            // leaves no key rather than a JSON null.
            put("certification", certification?.toJson())
            put("summary", summary)
            putArrayOrRemove("accessMode", JSONArray(accessModes.map { it.value }))
            putCollectionOrRemove(
                key = "accessModeSufficient",
                values = accessModesSufficient.map { list -> JSONArray(list.map { it.value }) }
            )
            // JSON key order does not matter, but the parcel below writes features before hazards,
            // and that order is binding.
            putArrayOrRemove("hazard", JSONArray(hazards.map { it.value }))
            putArrayOrRemove("feature", JSONArray(features.map { it.value }))
            putArrayOrRemove("exemption", JSONArray(exemptions.map { it.value }))
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(conformsTo.size)
        for (profile in conformsTo) dest.writeString(profile.uri)
        // A 0/1 int marks whether a Certification follows, so a reader knows whether to read one.
        if (certification == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            certification.writeToParcel(dest, flags)
        }
        dest.writeString(summary)
        dest.writeInt(accessModes.size)
        for (accessMode in accessModes) dest.writeString(accessMode.value)
        dest.writeInt(accessModesSufficient.size)
        for (sufficient in accessModesSufficient) {
            dest.writeInt(sufficient.size)
            // Each inner set carries its own size, and each mode writes itself; e.g. {{a},{b,c}}
            // writes 2, then 1, a, then 2, b, c.
            for (mode in sufficient) mode.writeToParcel(dest, flags)
        }
        dest.writeInt(features.size)
        for (feature in features) dest.writeString(feature.value)
        dest.writeInt(hazards.size)
        for (hazard in hazards) dest.writeString(hazard.value)
        dest.writeInt(exemptions.size)
        for (exemption in exemptions) dest.writeString(exemption.value)
    }
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Accessibility> = @Suppress("UNCHECKED_CAST") (ParcelCreator(3.toByte()) as Parcelable.Creator<Accessibility>)
    }
}
