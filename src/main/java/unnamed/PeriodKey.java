package unnamed;

import java.util.Objects;

/** A media period's id as the player's playback snapshot holds it (media3 keeps its PlaybackInfo package-private). */
public final class PeriodKey {
    public final Object uid;
    public final int adGroupIndex;

    public PeriodKey(Object uid, int adGroupIndex) {
        this.uid = uid;
        this.adGroupIndex = adGroupIndex;
    }

    public boolean isAd() {
        return adGroupIndex != -1;
    }

    public boolean matches(PeriodKey other) {
        return other != null && adGroupIndex == other.adGroupIndex && Objects.equals(uid, other.uid);
    }
}
