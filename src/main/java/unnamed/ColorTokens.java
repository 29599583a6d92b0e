/*
 * Holds named color constants as long values, each taken from a PaletteTones tone or copied from
 * an earlier token, so several tokens share one value. The class is abstract and has no members
 * other than these static fields, so it is only read statically. A token that reads another token
 * resolves down its chain to a single tone; for example, token36 reads token35, which reads
 * token1, which reads PaletteTones.tone18.
 */
package unnamed;

public abstract class ColorTokens {
    public static final long token1 = PaletteTones.tone18;
    public static final long token2 = PaletteTones.tone4;
    public static final long token3 = PaletteTones.tone5;
    public static final long token4 = PaletteTones.tone16;
    public static final long token5 = PaletteTones.tone27;
    public static final long token6 = PaletteTones.tone9;
    public static final long token7 = PaletteTones.tone7;
    public static final long token8 = PaletteTones.tone2;
    public static final long token9 = PaletteTones.tone1;
    public static final long token10 = PaletteTones.tone24;
    public static final long token11 = PaletteTones.tone23;
    /**
     * Java rejects reading a static field by its simple name before that field's own declaration,
     * so each alias must stay below the token it copies.
     */
    public static final long token12 = token11;
    public static final long token13 = PaletteTones.tone25;
    public static final long token14 = PaletteTones.tone30;
    public static final long token15 = PaletteTones.tone29;
    public static final long token16 = token15;
    public static final long token17 = PaletteTones.tone31;
    public static final long token18 = token7;
    public static final long token19 = PaletteTones.tone19;
    public static final long token20 = PaletteTones.tone36;
    public static final long token21 = PaletteTones.tone35;
    public static final long token22 = token21;
    public static final long token23 = PaletteTones.tone38;
    public static final long token24 = PaletteTones.tone20;
    /**
     * This alias points at a token defined much earlier, so changing token5 also changes token29.
     */
    public static final long token25 = PaletteTones.tone21;
    public static final long token26 = PaletteTones.tone26;
    public static final long token27 = PaletteTones.tone28;
    public static final long token28 = token27;
    public static final long token29 = token5;
    public static final long token30 = PaletteTones.tone6;
    public static final long token31 = PaletteTones.tone32;
    /**
     * This is a two-step alias that ends at token1's tone, so it moves whenever token1 is
     * repointed.
     */
    public static final long token32 = PaletteTones.tone34;
    public static final long token33 = token32;
    public static final long token34 = PaletteTones.tone33;
    public static final long token35 = token1;
    public static final long token36 = token35;
    public static final long token37 = PaletteTones.tone15;
    public static final long token38 = PaletteTones.tone14;
    public static final long token39 = PaletteTones.tone13;
    public static final long token40 = PaletteTones.tone17;
    public static final long token41 = PaletteTones.tone8;
    public static final long token42 = PaletteTones.tone12;
    public static final long token43 = PaletteTones.tone22;
    public static final long token44 = PaletteTones.tone39;
    public static final long token45 = PaletteTones.tone41;
    public static final long token46 = token45;
    public static final long token47 = PaletteTones.tone40;
}
