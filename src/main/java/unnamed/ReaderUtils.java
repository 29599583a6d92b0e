package unnamed;

import androidx.compose.runtime.MutableState;

/** Reader screen helpers the shrunk build kept out of line. */
public final class ReaderUtils {
    private ReaderUtils() {}

    /** Stores the boolean in a MutableState<Boolean> (the out-of-line setter of a delegated var). */
    public static void setFlag(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /** The page-turn animation called in its compiled form (with its continuation); hands on to the suspend function. */
    public static Object animateProgress(FloatAnim state, PageAnimation animation, kotlin.jvm.functions.Function0<?> onJanky, float target,
            int duration, kotlin.jvm.functions.Function1<? super Float, Float> smooth, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation) {
        return ReaderUtilsKt.animateProgress(state, animation, onJanky, target, duration, smooth, continuation);
    }
}
