package unnamed;

/** Receives each output a parser produces. */
public interface OutputConsumer {
    void accept(Object output);
}
