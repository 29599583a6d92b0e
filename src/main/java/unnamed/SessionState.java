package unnamed;

public final class SessionState {
}
