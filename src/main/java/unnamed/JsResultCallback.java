package unnamed;

import android.webkit.ValueCallback;
import android.webkit.WebView;
import kotlin.jvm.functions.Function0;

/** Runs its action when the WebView returns a script's result, i.e. after the page's earlier scripts ran. */
public final class JsResultCallback implements ValueCallback<String> {
    public final WebView view;
    private final Function0<?> action;

    public JsResultCallback(WebView view, Function0<?> action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onReceiveValue(String value) {
        action.invoke();
    }
}
