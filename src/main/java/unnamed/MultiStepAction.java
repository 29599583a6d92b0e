package unnamed;

/**
 * Composite action that executes multiple actions in sequence.
 *
 * <p>When executed, this action iterates through all child actions and calls
 * their {@link StepAction#onEvent(ActionEvent)} methods in order.
 */
public final class MultiStepAction implements StepAction {
  public final StepAction[] actions;

  public MultiStepAction(StepAction[] actions) {
    this.actions = actions;
  }

  /**
   * Executes all child actions in sequence, passing the same event to each.
   */
  @Override
  public void onEvent(ActionEvent event) {
    // Actions run in array order, and an exception stops the ones after it. An empty array does
    // nothing.
    for (StepAction action : actions) {
      action.onEvent(event);
    }
  }
}
