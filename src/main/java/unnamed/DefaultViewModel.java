package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * A ViewModel with no state of its own, made for any requested class.
 */
public final class DefaultViewModel extends ViewModel {
}
