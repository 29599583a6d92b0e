/*
 * Keeps one canFocus flag in a static field shared by every instance; reading it before any write
 * throws.
 */
package unnamed;

public final class CanFocusHolder implements FocusFlag {
    /**
     * null means setCanFocus has not been called yet.
     */
    public static Boolean canFocusValue;
    public static final CanFocusHolder INSTANCE = new CanFocusHolder();

    @Override
    public final boolean getCanFocus() {
        Boolean bool = canFocusValue;
        if (bool != null) {
            return bool;
        }
        throw StringFormat.illegalState("canFocus is read before it is written");
    }

    @Override
    public final void setCanFocus(boolean z) {
        canFocusValue = z;
    }
}
