/*
 * WebView client for a reader view, with two behaviours selected by kind. With kind 0 the payload
 * is a continuation owner. Finishing a page marks it ready, runs and clears its queued actions,
 * and reports the loaded locator. It then schedules a follow-up action through either a visual
 * state callback or a script round-trip. With any other kind the payload is a nullable chapter
 * reference, and a finished page is reported as both loaded and ready. In both modes, request
 * interception and URL loading are passed to the web view's own handlers.
 */
package unnamed;

import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.webkit.WebViewClientCompat;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import org.readium.r2.navigator.R2BasicWebView;
import org.readium.r2.navigator.R2WebView;

public final class ReaderWebViewClient extends WebViewClientCompat {

    /**
     * 0 expects an R2WebView and a ContinuationOwner payload. Other values expect a ChapterRef or
     * null, and a mismatch fails on the casts in onPageFinished.
     */
    public final byte kind;
    public final R2BasicWebView webView;
    public final Object payload;

    public ReaderWebViewClient(R2BasicWebView r2BasicWebView, Object payload, byte kind) {
        this.kind = kind;
        this.webView = r2BasicWebView;
        this.payload = payload;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        byte b = this.kind;
        Object payload = this.payload;
        R2BasicWebView r2BasicWebView = this.webView;
        switch (b) {
            case 0:
                R2WebView r2WebView = (R2WebView) r2BasicWebView;
                super.onPageFinished(view, url);
                ContinuationOwner continuationOwner = (ContinuationOwner) payload;
                continuationOwner.ready = true;
                ArrayList pending = continuationOwner.pending;
                Iterator it = pending.iterator();
                while (it.hasNext()) {
                    ((Function0) it.next()).invoke();
                }
                // Cleared after running, so each queued action runs once.
                pending.clear();
                ChapterRef chapterRefLocator = continuationOwner.locator();
                // Without a locator no load event is sent, but the follow-up action below is still
                // scheduled.
                if (chapterRefLocator != null) {
                    WebViewListener listener = r2WebView.getListener();
                    if (listener != null) {
                        ((FragmentWebViewListener) listener).onPageLoaded(r2WebView, chapterRefLocator);
                    }
                }
                FragmentLazyAction fragmentLazyAction = new FragmentLazyAction(continuationOwner, (byte) 1);
                // The flag picks between a WebView visual state callback and evaluating a trivial
                // script. Both routes are handed the same lazy action.
                if (FeatureFlags.isEnabled("VISUAL_STATE_CALLBACK")) {
                    DelayedJsRunner delayedJsRunner = new DelayedJsRunner(fragmentLazyAction, (byte) 10);
                    int value = VisualStateConstants.VALUE;
                    r2WebView.postVisualStateCallback(0L, new VisualStateCallback(delayedJsRunner));
                    return;
                } else {
                    r2WebView.evaluateJavascript("true", new JsResultCallback(r2WebView, fragmentLazyAction));
                    return;
                }
            default:
                super.onPageFinished(view, url);
                ChapterRef chapterRef = (ChapterRef) payload;
                // A null chapter reference makes the finished page send no events.
                if (chapterRef != null) {
                    WebViewListener loadListener = r2BasicWebView.getListener();
                    if (loadListener != null) {
                        ((FragmentWebViewListener) loadListener).onPageLoaded(r2BasicWebView, chapterRef);
                    }
                    // The listener is fetched again for the ready event, so onPageReady goes to
                    // whichever listener is set after onPageLoaded returns.
                    WebViewListener readyListener = r2BasicWebView.getListener();
                    if (readyListener != null) {
                        ((FragmentWebViewListener) readyListener).onPageReady(r2BasicWebView, chapterRef);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        byte b = this.kind;
        R2BasicWebView r2BasicWebView = this.webView;
        // getClass on each argument throws NullPointerException for a null view or request before
        // anything is delegated.
        view.getClass();
        request.getClass();
        switch (b) {
            case 0:
                return ((R2WebView) r2BasicWebView).e(view, request);
            default:
                return r2BasicWebView.e(view, request);
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        byte b = this.kind;
        switch (b) {
            case 0:
                // Returning false means kind 0 never claims key events, so the WebView handles
                // them itself.
                view.getClass();
                event.getClass();
                return false;
            default:
                return super.shouldOverrideKeyEvent(view, event);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        byte b = this.kind;
        R2BasicWebView r2BasicWebView = this.webView;
        view.getClass();
        request.getClass();
        switch (b) {
            case 0:
                // Both branches call the same method; kind 0 only adds the R2WebView cast.
                return ((R2WebView) r2BasicWebView).f(request);
            default:
                return r2BasicWebView.f(request);
        }
    }
}
