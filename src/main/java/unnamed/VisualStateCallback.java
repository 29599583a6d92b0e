package unnamed;

import android.webkit.WebView;

/** Runs its action once the WebView has drawn the state it had when the callback was posted. */
public final class VisualStateCallback extends WebView.VisualStateCallback {
    private final Runnable action;

    public VisualStateCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public void onComplete(long requestId) {
        action.run();
    }
}
