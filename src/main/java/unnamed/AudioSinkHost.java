package unnamed;

/** An audio sink with the receiver of its output's audio capabilities. */
public final class AudioSinkHost {
    public CapabilitiesReceiver capabilitiesReceiver;
}
