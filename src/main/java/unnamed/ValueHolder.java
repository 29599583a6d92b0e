/*
 * Wraps a WorkerResult as its source, and the getClass call rejects null with NullPointerException
 * before the field is set.
 */
package unnamed;

public final class ValueHolder extends BaseValue {
    public final WorkerResult source;

    public ValueHolder(WorkerResult workerResult) {
        super();
        workerResult.getClass();
        this.source = workerResult;
    }
}
