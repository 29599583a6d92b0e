package unnamed;

import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import kotlin.KotlinNothingValueException;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Error reporting shared by the app's background jobs, and the throws that compiled code ends in.
 * As a result callback (kind 21) it takes the answer to the notification permission request, which
 * needs no handling: posting checks the permission again.
 */
public final class CoroutineFinisher implements ActivityResultCallback<Boolean> {
    /** Messages for the user; the latest few are kept for a screen that starts collecting late. */
    public static final MutableSharedFlow<String> errors = SharedFlowKt.MutableSharedFlow(16, 0, BufferOverflow.DROP_OLDEST);

    public final byte kind;

    public CoroutineFinisher(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean result) {
    }

    public static void reportError(String message) {
        Log.w("PlotHaven", message);
        errors.tryEmit(message);
    }

    /** Follows a call that never returns. */
    public static void finish() {
        throw new KotlinNothingValueException();
    }

    public static void rethrow(Throwable e) {
        throw new RuntimeException(e);
    }

    public static void handleException(Throwable e) {
        Log.w("PlotHaven", e);
    }
}
