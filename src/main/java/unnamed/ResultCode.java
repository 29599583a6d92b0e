package unnamed;

/** A session command's result code (0 success, negative an error, e.g. -6 not supported). */
public final class ResultCode {
    public final int resultCode;

    public ResultCode(int resultCode) {
        this.resultCode = resultCode;
    }
}
