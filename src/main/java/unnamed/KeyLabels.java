/*
 * Turns Android KeyEvents into key names. A fixed key-code table is checked first. If the code is
 * not in the table, the printable character the key produces under its current meta state is used,
 * and null is returned when neither applies. keyNameAliases maps KeyEvent-style constant names to
 * the same labels.
 */
package unnamed;

import android.view.KeyEvent;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class KeyLabels {
    /**
     * Two key codes both map to "Enter". The space key maps to " ", so it gives the same result as
     * the character path.
     */
    public static final Map<Integer, String> keyCodeToName = MapsKt.mapOf(TuplesKt.to(22, "ArrowRight"), TuplesKt.to(21, "ArrowLeft"), TuplesKt.to(19, "ArrowUp"), TuplesKt.to(20, "ArrowDown"), TuplesKt.to(111, "Escape"), TuplesKt.to(66, "Enter"), TuplesKt.to(160, "Enter"), TuplesKt.to(61, "Tab"), TuplesKt.to(67, "Backspace"), TuplesKt.to(112, "Delete"), TuplesKt.to(92, "PageUp"), TuplesKt.to(93, "PageDown"), TuplesKt.to(122, "Home"), TuplesKt.to(123, "End"), TuplesKt.to(62, " "));
    public static final Map<String, String> keyNameAliases = MapsKt.mapOf(TuplesKt.to("DPAD_RIGHT", "ArrowRight"), TuplesKt.to("DPAD_LEFT", "ArrowLeft"), TuplesKt.to("DPAD_UP", "ArrowUp"), TuplesKt.to("DPAD_DOWN", "ArrowDown"), TuplesKt.to("ESCAPE", "Escape"), TuplesKt.to("ENTER", "Enter"), TuplesKt.to("TAB", "Tab"), TuplesKt.to("DEL", "Backspace"), TuplesKt.to("FORWARD_DEL", "Delete"), TuplesKt.to("PAGE_UP", "PageUp"), TuplesKt.to("PAGE_DOWN", "PageDown"), TuplesKt.to("MOVE_HOME", "Home"), TuplesKt.to("MOVE_END", "End"), TuplesKt.to("SPACE", " "));

    public static @org.jetbrains.annotations.Nullable
    String toKeyName(KeyEvent keyEvent) {
        // Fails fast with a NullPointerException on a null event.
        keyEvent.getClass();
        String str = keyCodeToName.get(keyEvent.getKeyCode());
        if (str != null) {
            return str;
        } else {
            // Passing the event's own meta state means modifiers such as shift change the
            // character. getUnicodeChar returns 0 when there is no character and a negative value
            // for combining-accent keys, and the check below rejects both.
            int unicodeChar = keyEvent.getUnicodeChar(keyEvent.getMetaState());
            if (unicodeChar > 0 && !Character.isISOControl(unicodeChar)) {
                // toChars returns two chars for code points outside the Basic Multilingual Plane,
                // so the result can be two chars long.
                char[] chars = Character.toChars(unicodeChar);
                chars.getClass();
                return new String(chars);
            }
            return null;
        }
    }
}
