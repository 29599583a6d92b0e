package unnamed;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * A ViewModel factory whose create is a(modelClass); lifecycle's providers reach it through create.
 */
public interface ViewModelCreator extends ViewModelProvider.Factory {
    ViewModel a(Class modelClass);

    @Override
    @SuppressWarnings("unchecked")
    default <T extends ViewModel> T create(Class<T> modelClass) {
        return (T) a(modelClass);
    }
}
