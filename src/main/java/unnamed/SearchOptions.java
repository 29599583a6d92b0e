/*
 * Parcelable search options. writeToParcel writes four nullable flags, then the language string,
 * then a fifth flag, then the map as a count followed by key and value string pairs. CREATOR has
 * to read these back in exactly this order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;

/** Search options; each Boolean is a presence int then a value int, then the other options. */
public final class SearchOptions implements Parcelable {
    public static final Parcelable.Creator<SearchOptions> CREATOR = new ParcelableFactory2((byte) 10);

    public final Boolean caseSensitive;
    public final Boolean diacriticSensitive;
    public final Boolean wholeWord;
    public final Boolean exact;
    public final String language;
    public final Boolean regularExpression;
    public final Map<String, String> otherOptions;

    public SearchOptions(Boolean caseSensitive, Boolean diacriticSensitive, Boolean wholeWord, Boolean exact,
            String language, Boolean regularExpression, Map<String, String> otherOptions) {
        this.caseSensitive = caseSensitive;
        this.diacriticSensitive = diacriticSensitive;
        this.wholeWord = wholeWord;
        this.exact = exact;
        this.language = language;
        this.regularExpression = regularExpression;
        this.otherOptions = otherOptions;
    }

    /**
     * Null becomes a single 0, and a value becomes 1 followed by 1 or 0. For example, false writes
     * 1,0 and null writes 0, so each flag takes one or two ints.
     */
    private static void writeFlag(Parcel dest, Boolean value) {
        if (value == null) {
            dest.writeInt(0);
        } else {
            dest.writeInt(1);
            dest.writeInt(value ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        writeFlag(dest, caseSensitive);
        writeFlag(dest, diacriticSensitive);
        writeFlag(dest, wholeWord);
        writeFlag(dest, exact);
        // Parcel.writeString accepts null, so a missing language needs no presence int.
        dest.writeString(language);
        writeFlag(dest, regularExpression);
        // otherOptions must not be null, since its size is read directly. An empty map writes only
        // the count 0.
        dest.writeInt(otherOptions.size());
        for (Map.Entry<String, String> entry : otherOptions.entrySet()) {
            dest.writeString(entry.getKey());
            dest.writeString(entry.getValue());
        }
    }
}
