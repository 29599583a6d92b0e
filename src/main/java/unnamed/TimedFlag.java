/*
 * Event carrying a timestamp and an on/off flag, both fixed at construction.
 */
package unnamed;

public final class TimedFlag extends BaseEvent {
    public final long timestamp;
    public final boolean enabled;

    public TimedFlag(long printTimestamp, boolean isOn) {
        this.timestamp = printTimestamp;
        this.enabled = isOn;
    }
}
