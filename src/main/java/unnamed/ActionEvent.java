package unnamed;

/** An event passed to the StepActions. */
public interface ActionEvent {
}
