package unnamed;

/** The listener an audio sink reports to; routing changes are followed only while one is set. */
public interface DeviceListener {
}
