package unnamed;

/** Takes the ActionValues passed on by ConsumerAction. */
public interface ActionReceiver {
    void accept(ActionValue value);
}
