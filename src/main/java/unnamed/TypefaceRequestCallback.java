package unnamed;

import androidx.core.provider.FontsContractCompat;

import java.util.concurrent.Executor;

/** A font request's caller: the outcome is handed to its callback on the caller's executor. */
public final class TypefaceRequestCallback {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Executor executor;

    public TypefaceRequestCallback(FontsContractCompat.FontRequestCallback callback, Executor executor) {
        this.callback = callback;
        this.executor = executor;
    }

    public void onResult(TypefaceResult result) {
        if (result.result == 0) {
            executor.execute(() -> callback.onTypefaceRetrieved(result.typeface));
        } else {
            executor.execute(() -> callback.onTypefaceRequestFailed(result.result));
        }
    }
}
