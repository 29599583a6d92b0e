/*
 * Estimates a frame rate from frame timestamps in nanoseconds and pushes changes to a callback
 * target. Timestamps feed a primary SampleWindow. While the primary is out of sync, a candidate
 * secondary window is rebuilt from recent timestamps and swapped in once it syncs, and the old
 * primary becomes the spare. After each new timestamp, reportFrameRate turns the primary's average
 * interval into a rate and forwards it to a VideoFrameRateController only when it differs enough
 * from the last reported value.
 */
package unnamed;

public final class FrameRateEstimator {
    public boolean useSecondary;
    public final LoadCallback target;
    public SampleWindow primaryWindow = new SampleWindow();
    public SampleWindow secondaryWindow = new SampleWindow();
    /**
     * Sentinel meaning no timestamp has been seen yet; getAverageFrameInterval returns the same
     * value when no average is available.
     */
    public long lastSampleTime = -9223372036854775807L;
    public float estimatedRate = -1.0f;
    /**
     * Last rate sent to the target; -1 marks none or unknown.
     */
    public float reportedRate = -1.0f;
    public long sampleCount;
    /**
     * Number of consecutive samples since the primary window was last in sync.
     */
    public int stableCount;

    public FrameRateEstimator(LoadCallback loadCallback) {
        this.target = loadCallback;
    }

    public final long getAverageFrameInterval() {
        if (this.primaryWindow.isSynced()) {
            SampleWindow window = this.primaryWindow;
            long count = window.matchingCount;
            if (count == 0L) {
                return 0L;
            }
            // Integer mean of the matching intervals, e.g. 166_666_660 over 10 samples gives
            // 16_666_666 ns.
            return window.matchingDurationSum / count;
        }
        return -9223372036854775807L;
    }

    public final void reportFrameRate() {
        float intervalToFrameRate;
        if (this.primaryWindow.isSynced()) {
            long count = this.primaryWindow.matchingCount;
            // Converts the mean interval to frames per second: 1e9 / 16_666_666 is about 60.0.
            intervalToFrameRate = (float) (1E09 / (count != 0L ? this.primaryWindow.matchingDurationSum / count : 0L));
        } else {
            intervalToFrameRate = this.estimatedRate;
        }
        if (intervalToFrameRate != this.reportedRate) {
            // A move to or from the unknown rate skips the threshold check, but a drop to unknown
            // waits until 30 consecutive unsynced samples.
            if (intervalToFrameRate == -1.0f || this.reportedRate == -1.0f) {
                if (intervalToFrameRate == -1.0f && this.stableCount < 30) {
                    return;
                }
            } else {
                // A smaller change is enough once the matching samples span at least five seconds.
                float threshold = (this.primaryWindow.isSynced() && this.primaryWindow.matchingDurationSum >= 5000000000L) ? 0.1f : 1.0f;
                // For example, with 30.0 reported and a long window, 30.05 is ignored and 30.2 is
                // reported.
                if (!(Math.abs(intervalToFrameRate - this.reportedRate) >= threshold)) {
                    return;
                }
            }
            this.reportedRate = intervalToFrameRate;
            LoadCallback loadCallback = this.target;
            // Kind 8 receivers hold the controller directly; other receivers also get
            // onFrameRateChanged for their current output.
            switch (loadCallback.kind) {
                case 8:
                    VideoFrameRateController videoFrameRateController = ((RenderHolder) loadCallback.receiver).frameRateController;
                    if (videoFrameRateController.frameRate != intervalToFrameRate) {
                        videoFrameRateController.frameRate = intervalToFrameRate;
                        videoFrameRateController.updateFrameRate(false);
                        return;
                    }
                    return;
                default:
                    FrameRateHost frameRateHost = (FrameRateHost) loadCallback.receiver;
                    VideoFrameRateController videoFrameRateController2 = frameRateHost.frameReleaseControl.frameRateController;
                    if (videoFrameRateController2.frameRate != intervalToFrameRate) {
                        videoFrameRateController2.frameRate = intervalToFrameRate;
                        videoFrameRateController2.updateFrameRate(false);
                    }
                    frameRateHost.onFrameRateChanged(frameRateHost.currentOutput);
                    return;
            }
        }
    }

    public final void onFrameTimestamp(long j) {
        // A repeated timestamp is dropped entirely, so it neither counts nor adds a zero interval.
        if (j == this.lastSampleTime) {
            return;
        }
        this.sampleCount++;
        this.primaryWindow.addSample(j);
        if (this.primaryWindow.isSynced()) {
            this.useSecondary = false;
        } else if (this.lastSampleTime != -9223372036854775807L) {
            // Restart the candidate window when it is not in use or its latest sample was an outlier.
            if (!this.useSecondary || (this.secondaryWindow.frameCount != 0L
                    && this.secondaryWindow.outlierFlags[(int) ((this.secondaryWindow.frameCount - 1L) % 15L)])) {
                this.secondaryWindow.reset();
                // Seeding with the previous timestamp lets the first interval in the new window
                // cover the latest gap.
                this.secondaryWindow.addSample(this.lastSampleTime);
            }
            this.useSecondary = true;
            this.secondaryWindow.addSample(j);
        }
        if (this.useSecondary && this.secondaryWindow.isSynced()) {
            SampleWindow sampleWindow = this.primaryWindow;
            this.primaryWindow = this.secondaryWindow;
            this.secondaryWindow = sampleWindow;
            this.useSecondary = false;
        }
        this.lastSampleTime = j;
        this.stableCount = this.primaryWindow.isSynced() ? 0 : this.stableCount + 1;
        reportFrameRate();
    }
}
