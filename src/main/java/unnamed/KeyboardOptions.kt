/*
 * Derives a keyboard type and an IME action from a bit mask. Equality and the hash use only these
 * two values, while toString prints every other option as a fixed unset value.
 */
package unnamed

class KeyboardOptions(mask: Int) {
    // Bits 4 and 8 of the mask leave the keyboard type and the IME action unspecified
    @JvmField
    val keyboardType: Int = if (mask and 4 != 0) 0 else 7
    @JvmField
    val imeAction: Int = if (mask and 8 != 0) -1 else 3

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KeyboardOptions) return false

        if (keyboardType != other.keyboardType) return false
        if (imeAction != other.imeAction) return false

        return true
    }

    override fun hashCode(): Int {
        // The options that are never set contribute fixed values
        var result = (-1).hashCode() * 961
        result = (result + keyboardType.hashCode()) * 31
        result = (result + imeAction.hashCode()) * 29791
        return result
    }

    override fun toString(): String =
        "KeyboardOptions(" +
                "capitalization=Unspecified, " +
                "autoCorrectEnabled=null, " +
                "keyboardType=${KeyboardType.toString(keyboardType)}, " +
                "imeAction=${ImeAction.toString(imeAction)}, " +
                "platformImeOptions=null, " +
                "showKeyboardOnFocus=null, " +
                "hintLocales=null)"

    companion object {
        /**
         * 127 has both bit 4 and bit 8 set, so Default holds keyboardType 0 and imeAction -1.
         */
        @JvmField
        val Default: KeyboardOptions = KeyboardOptions(127)
    }
}
