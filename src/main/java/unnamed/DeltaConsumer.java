package unnamed;

/** Takes a scroll delta and returns the part it consumed. */
public interface DeltaConsumer {
    float consumeDelta(float delta);
}
