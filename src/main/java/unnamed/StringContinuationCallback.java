/*
 * Adapts a string-taking callback to a SafeContinuation: invoking it resumes the continuation with
 * the received value and returns Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;

public final class StringContinuationCallback implements Function1 {
    public final byte kind;
    public final SafeContinuation continuation;

    public StringContinuationCallback(SafeContinuation safeContinuation, byte b) {
        this.kind = b;
        this.continuation = safeContinuation;
    }

    @Override
    public final Object invoke(Object obj) {
        Continuation continuation = this.continuation;
        // Both kind branches behave the same; a non-String argument fails the cast, and a
        // SafeContinuation accepts one resume, so a second invocation throws.
        switch (this.kind) {
            case 0:
                String value = (String) obj;
                // a successful Result is represented by the value itself
                continuation.resumeWith(value);
                return Unit.INSTANCE;
            default:
                String value2 = (String) obj;
                continuation.resumeWith(value2);
                return Unit.INSTANCE;
        }
    }
}
