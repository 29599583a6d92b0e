package unnamed;

import org.readium.r2.navigator.R2BasicWebView;

/** A fixed-layout page's long-press taker: hands the press to the listener of its web view ([kind] tells the two pages apart). */
public final class FxlTapHandler {
    public final R2BasicWebView owner;
    public final byte kind;

    public FxlTapHandler(R2BasicWebView owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
