package unnamed;

import android.content.res.Configuration;

public class Dispatch {
    /** Which event or aligner this is; callers pass a kind code (23 a row aligner, 27 a listener event). */
    public final byte kind;

    public Dispatch() {
        this((byte) 0);
    }

    public Dispatch(byte kind) {
        this.kind = kind;
    }

    /** The screen size bucket (Configuration.SCREENLAYOUT_SIZE_*) of the given configuration. */
    public static int fromConfiguration(Configuration configuration) {
        return configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    /** A list changed while one of its iterators was in use. */
    public static void concurrentModification() {
        throw new java.util.ConcurrentModificationException();
    }

    /** An iterator found its collection changed since it was made. */
    public static void fail() {
        concurrentModification();
    }

    /** The user's font weight adjustment (Android 12+), Integer.MAX_VALUE when it is undefined. */
    public static int fontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }
}
