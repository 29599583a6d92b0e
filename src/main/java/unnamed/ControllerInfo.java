package unnamed;

/** A connected controller, as the session side keys it. */
public final class ControllerInfo {
}
