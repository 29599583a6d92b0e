/*
 * Packs window layout flags from a focus choice, a secure flag policy and a touch-modal choice
 * into one int, computed once at construction, and records whether the secure policy is inherited.
 * The other properties are constants, so equality and hashing in effect depend only on flags and
 * inheritMode.
 */
package unnamed

import android.view.WindowManager
import androidx.compose.ui.window.SecureFlagPolicy

class WindowFlags internal constructor(focusableFlag: Boolean, secureFlag: SecureFlagPolicy, notTouchModalFlag: Boolean, mask: Int) {
    internal val flags: Int

    val inheritMode: Boolean
    val focusable: Boolean
        get() = true
    val touchable: Boolean
        get() = true
    val visible: Boolean
        get() = true
    val code: Short
        get() = 1002.toShort()

    /**
     * Uses Inherit and touch-modal true, so flags is FLAG_WATCH_OUTSIDE_TOUCH, plus
     * FLAG_NOT_FOCUSABLE when focusableFlag is false, and inheritMode is true.
     */
    constructor(focusableFlag: Boolean) : this(focusableFlag, SecureFlagPolicy.Inherit, true, 0)

    init {
        // focusableFlag only decides FLAG_NOT_FOCUSABLE here; the focusable property stays true
        // either way.
        var flags = if (!focusableFlag) {
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        } else {
            WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
        }
        if (secureFlag == SecureFlagPolicy.SecureOn) flags = flags or WindowManager.LayoutParams.FLAG_SECURE
        val inheritMode = secureFlag == SecureFlagPolicy.Inherit

        // A false notTouchModalFlag adds FLAG_LAYOUT_NO_LIMITS. SecureOff adds no flag but still
        // makes inheritMode false.
        if (!notTouchModalFlag) {
            flags = flags or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
        }

        this.flags = flags
        this.inheritMode = inheritMode
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WindowFlags) return false
        return flags == other.flags && inheritMode == other.inheritMode && focusable == other.focusable &&
            touchable == other.touchable && visible == other.visible && code == other.code
    }

    override fun hashCode(): Int {
        var result = flags
        result = 31 * result + inheritMode.hashCode()
        result = 31 * result + focusable.hashCode()
        result = 31 * result + touchable.hashCode()
        result = 31 * result + visible.hashCode()
        result = 31 * result + false.hashCode()
        result = 31 * result + code
        // trailing always-null value hashes to 0
        result = 31 * result
        return result
    }
}
