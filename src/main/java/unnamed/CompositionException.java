package unnamed;

import java.util.concurrent.CancellationException;

/** Cancels work whose composition scope has gone; kind 1 carries no stack trace. */
public class CompositionException extends CancellationException {
    public CompositionException(String message, byte kind) {
        super(message);
        if (kind == 1) setStackTrace(new StackTraceElement[0]);
    }
}
