package unnamed;

/** Told about each step event of a multi-step action. */
public interface StepAction {
    void onEvent(ActionEvent event);
}
