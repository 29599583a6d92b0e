/*
 * Wraps a hazard string as a Parcelable value. Named constants cover flashing, motion simulation
 * and sound, each in present, absent and unknown forms, plus overall UNKNOWN and NONE. Writing
 * stores only the string; reading is left to the CREATOR from ParcelableFactory(6).
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

data class Hazard(val value: String) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.writeString(value)
    companion object {

        // @JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
        @JvmField
        val CREATOR: Parcelable.Creator<Hazard> = ParcelableFactory(6) as Parcelable.Creator<Hazard>

        val FLASHING = Hazard(value = "flashing")
        val NO_FLASHING_HAZARD = Hazard(value = "noFlashingHazard")
        val UNKNOWN_FLASHING_HAZARD = Hazard(value = "unknownFlashingHazard")

        val MOTION_SIMULATION = Hazard(value = "motionSimulation")
        val NO_MOTION_SIMULATION_HAZARD = Hazard(value = "noMotionSimulationHazard")
        val UNKNOWN_MOTION_SIMULATION_HAZARD = Hazard(value = "unknownMotionSimulationHazard")

        val SOUND = Hazard(value = "sound")
        val NO_SOUND_HAZARD = Hazard(value = "noSoundHazard")
        val UNKNOWN_SOUND_HAZARD = Hazard(value = "unknownSoundHazard")

        val UNKNOWN = Hazard(value = "unknown")
        val NONE = Hazard(value = "none")
    }
    override fun describeContents(): Int = 0
}
