package unnamed;

/** A session result: its result code. */
public final class op4 {
    public final int a;

    public op4(int resultCode) {
        this.a = resultCode;
    }
}
