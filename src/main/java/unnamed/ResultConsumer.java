package unnamed;

/** Receives one result value. */
public interface ResultConsumer extends ValueConsumer {
}
