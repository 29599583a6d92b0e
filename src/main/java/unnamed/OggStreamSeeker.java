package unnamed;

import androidx.media3.extractor.ExtractorInput;

/** media3's OggSeeker (package-private there): reads towards a pending seek, gives the seek map, starts a seek. */
public interface OggStreamSeeker {
    long f(ExtractorInput input) throws java.io.IOException;

    SeekMap o();

    void s(long targetGranule);
}
