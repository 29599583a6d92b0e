package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Retained state of a fragment manager; stateAutomaticallySaved tells whether the host saves it
 * through the saved-state registry.
 */
public final class StateViewModel extends ViewModel {
    public final boolean stateAutomaticallySaved;

    public StateViewModel(boolean stateAutomaticallySaved) {
        this.stateAutomaticallySaved = stateAutomaticallySaved;
    }
}
