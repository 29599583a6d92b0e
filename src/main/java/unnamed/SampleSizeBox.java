package unnamed;

/** The sample sizes of an MP4 track (an stsz or stz2 box). getFixedSampleSize is -1 when sizes vary. */
public interface SampleSizeBox {
    int getFixedSampleSize();

    int getSampleCount();

    int readSampleSize();
}
