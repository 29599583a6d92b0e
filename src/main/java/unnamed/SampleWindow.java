/*
 * Takes sample times one at a time. The second sample fixes the reference duration. Each later gap
 * either counts as matching or flags its slot in a 15-entry ring. isSynced needs more than 15
 * frames and no flagged slot among the last 15 gaps.
 */
package unnamed;

import java.util.Arrays;

/** Matches consecutive frame durations against the first one (media3 FixedFrameRateEstimator's matcher). */
public final class SampleWindow {
    public long firstSampleTime;
    public long firstDuration;
    public long lastSampleTime;
    public long frameCount;
    public long matchingCount;
    public long matchingDurationSum;
    public int outlierCount;
    public final boolean[] outlierFlags = new boolean[15];

    /**
     * reset keeps firstSampleTime and firstDuration, but with frameCount at 0 the next two samples
     * overwrite them.
     */
    public void reset() {
        frameCount = 0L;
        matchingCount = 0L;
        matchingDurationSum = 0L;
        outlierCount = 0;
        Arrays.fill(outlierFlags, false);
    }

    public boolean isSynced() {
        return frameCount > 15L && outlierCount == 0;
    }

    public void addSample(long sampleTime) {
        if (frameCount == 0L) {
            firstSampleTime = sampleTime;
        } else if (frameCount == 1L) {
            firstDuration = sampleTime - firstSampleTime;
            matchingDurationSum = firstDuration;
            matchingCount = 1L;
        } else {
            long duration = sampleTime - lastSampleTime;
            int index = (int) (frameCount % 15L);
            // Example: with a firstDuration of 33,333,333, a gap of 34,000,000 differs by 666,667.
            // That is within the 1,000,000 tolerance, so the gap matches and clears its slot's
            // flag.
            if (Math.abs(duration - firstDuration) <= 1000000L) {
                matchingCount++;
                matchingDurationSum += duration;
                if (outlierFlags[index]) {
                    outlierFlags[index] = false;
                    outlierCount--;
                }
            } else if (!outlierFlags[index]) {
                outlierFlags[index] = true;
                outlierCount++;
            }
        }
        frameCount++;
        lastSampleTime = sampleTime;
    }
}
