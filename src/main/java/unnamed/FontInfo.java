package unnamed;

import androidx.core.provider.FontsContractCompat;

/** A font a provider returned, with its result code as the request worker reads it. */
public class FontInfo extends FontsContractCompat.FontInfo {
    public final int resultCode;

    public FontInfo(FontsContractCompat.FontInfo info) {
        super(info.getUri(), info.getTtcIndex(), info.getWeight(), info.isItalic(), info.getResultCode());
        this.resultCode = info.getResultCode();
    }
}
