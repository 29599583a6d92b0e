/*
 * Holds eight public fields whose runtime types depend on which constructor built the object. One
 * constructor stores two StreamFormat values, a PlaybackSpec and a MediaMetadata; the other stores
 * a PendingBuffer, CommandSet, StateSnapshot, List, CharSequence and Bundle. isRawAudio and
 * copyWith cast primary, secondary and streamFormats to the StreamFormat-side types, so they
 * assume an instance built by the StreamFormat constructor. copyWith returns a new holder that
 * carries over every field except payload, which it replaces with the given spec.
 */
package unnamed;

import android.os.Bundle;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class AudioFormatHolder {
    public final Object primary;
    public final Object secondary;
    public final Object payload;
    public final Object entries;
    public final Object streamFormats;
    public final int count;
    public final int index;
    public final Object extras;

    public boolean isRawAudio() {
        // Objects.equals accepts a null mimeType without throwing; the result is true only for the
        // exact string "audio/raw".
        return Objects.equals(((StreamFormat) this.primary).mimeType, "audio/raw");
    }

    public AudioFormatHolder copyWith(PlaybackSpec spec) {
        StreamFormat first = (StreamFormat) this.primary;
        StreamFormat second = (StreamFormat) this.secondary;
        int index = this.index;
        int count = this.count;
        Object list = this.entries;
        androidx.media3.common.MediaMetadata metadata = (androidx.media3.common.MediaMetadata) this.streamFormats;
        Object extras = this.extras;
        // This constructor takes index before count, so the copied values land in the same fields
        // they came from.
        return new AudioFormatHolder(first, second, index, count, spec, list, metadata, extras);
    }

    /**
     * entries and extras get empty non-null defaults, so code that reads them does not meet null
     * after this constructor.
     */
    public AudioFormatHolder() {
        this.primary = null;
        this.secondary = null;
        this.payload = null;
        this.entries = Collections.EMPTY_LIST;
        this.streamFormats = null;
        this.count = 0;
        this.index = 0;
        this.extras = Bundle.EMPTY;
    }

    public AudioFormatHolder(StreamFormat primary, StreamFormat secondary, int index, int count, PlaybackSpec payload, Object entries, androidx.media3.common.MediaMetadata streamFormats, Object extras) {
        this.primary = primary;
        this.secondary = secondary;
        this.index = index;
        this.count = count;
        this.payload = payload;
        this.entries = entries;
        this.streamFormats = streamFormats;
        this.extras = extras;
    }

    public AudioFormatHolder(PendingBuffer primary, CommandSet secondary, StateSnapshot payload, List entries, CharSequence streamFormats, int index, int count, Bundle extras) {
        this.primary = primary;
        this.secondary = secondary;
        this.payload = payload;
        // getClass() throws NullPointerException for a null list, so the object is never built
        // without entries.
        entries.getClass();
        this.entries = entries;
        this.streamFormats = streamFormats;
        this.index = index;
        this.count = count;
        // A null extras is replaced by Bundle.EMPTY, so extras is never null after this
        // constructor.
        if (extras == null) {
            extras = Bundle.EMPTY;
        }

        this.extras = extras;
    }
}
