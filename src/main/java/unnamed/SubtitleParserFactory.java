package unnamed;

import androidx.media3.common.Format;
import androidx.media3.extractor.text.SubtitleParser;

/** media3's SubtitleParser.Factory under the shrunk member names. */
public interface SubtitleParserFactory {
    boolean supportsFormat(Format format);

    int getCapabilities(Format format);

    SubtitleParser createParser(Format format);
}
