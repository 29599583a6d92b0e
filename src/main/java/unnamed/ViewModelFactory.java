/*
 * Creates view models, with kind choosing the variant. Kind 0, the shared DEFAULT, builds the
 * requested class through TimeUtils.createDefault and throws on a null class. Kind 1 returns a
 * StateViewModel built with true, and any other kind returns a DefaultViewModel, ignoring the
 * class.
 */
package unnamed;

import androidx.lifecycle.ViewModel;

public final class ViewModelFactory implements ViewModelCreator {
    public static final ViewModelFactory DEFAULT;
    public final byte kind;

    static {
        ViewModelFactory viewModelFactory = new ViewModelFactory((byte) 0);
        DEFAULT = viewModelFactory;
    }

    public ViewModelFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final ViewModel a(Class modelClass) {
        switch (this.kind) {
            case 0:
                modelClass.getClass();
                return TimeUtils.createDefault(modelClass);
            case 1:
                return new StateViewModel(true);
            default:
                return new DefaultViewModel();
        }
    }
}
