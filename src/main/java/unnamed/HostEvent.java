package unnamed;

/** An event a host hands to its listeners through its event stream (DispatchRunnable kind 17 emits it). */
public final class HostEvent {
}
