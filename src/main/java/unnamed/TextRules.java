/*
 * Builds a run of ten H characters, and two such runs joined by a newline.
 */
package unnamed;

import kotlin.text.StringsKt;

public abstract class TextRules {
    public static final String REPEATED_H = StringsKt.repeat("H", 10);
    public static final String DOUBLE_RULE = TextRules.REPEATED_H + "\n" + TextRules.REPEATED_H;
}
