package unnamed;

import androidx.compose.runtime.MutableState;

/** Reader screen helpers the shrunk build kept out of line. */
public final class ReaderUtils {
    private ReaderUtils() {}

    /** Stores the boolean in a MutableState<Boolean> (the out-of-line setter of a delegated var). */
    public static void setFlag(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }
}
