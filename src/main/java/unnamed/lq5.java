package unnamed;

import androidx.lifecycle.ViewModel;

/**
 * Base of the ViewModels the shrunk factories create.
 */
public abstract class lq5 extends ViewModel {
}
