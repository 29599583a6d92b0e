package unnamed;

import java.util.List;

/** The font families a provider returned (one FontInfo[] each), or failed when the fetch did not succeed. */
public final class FontFamilyResult {
    public final List<FontInfo[]> fonts;
    public final boolean failed;

    public FontFamilyResult(List<FontInfo[]> fonts, boolean failed) {
        this.fonts = fonts;
        this.failed = failed;
    }
}
