package unnamed;

import java.util.concurrent.CancellationException;

public final class WaitTimeoutException extends CancellationException {

    public WaitTimeoutException(long jMillis) {
        // The message holds the timeout in milliseconds, for example "Timed out waiting for 500
        // ms".
        super(MiscUtils.concatLongStrings(jMillis, "Timed out waiting for ", " ms"));
    }

    // Skips capturing a stack trace and uses a shared empty one instead.
    @Override
    public final Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
