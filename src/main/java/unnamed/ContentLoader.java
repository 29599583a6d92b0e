package unnamed;

import java.util.concurrent.atomic.AtomicReference;

/** Processes an import result with its options and keeps the outcome until it is taken (DispatchRunnable kind 21). */
public final class ContentLoader {
    public final Object options;
    public final AtomicReference<Object> pending = new AtomicReference<>();
    private final Step step;

    public interface Step {
        Object process(DocumentImporter result, Object options, int attempt);
    }

    public ContentLoader(Object options, Step step) {
        this.options = options;
        this.step = step;
    }

    public Object process(DocumentImporter result, Object options, int attempt) {
        return step.process(result, options, attempt);
    }
}
