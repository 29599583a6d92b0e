package unnamed;

/** A session result: its result code. */
public final class SessionResultCode {
    public final int a;

    public SessionResultCode(int resultCode) {
        this.a = resultCode;
    }
}
