package unnamed;

/** The session side of a controller connection; results of its commands go back through SessionOps. */
public class SessionStub {
}
