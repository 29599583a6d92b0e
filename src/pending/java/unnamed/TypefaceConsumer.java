/*
 * Passes each accepted value to a target chosen by kind. Kinds 0 to 2 pass a loaded Typeface to
 * the onTypefaceLoaded callback of a FontLoader, FontCallback or TextFontHolder. Any other kind
 * offers a FlowEvent to a ProducerScope channel.
 */
package unnamed;

import android.graphics.Typeface;

import kotlinx.coroutines.channels.ProducerScope;

public final class TypefaceConsumer implements Consumer3 {
    public final byte kind;
    /**
     * The target is cast on every call, so its type must match the kind.
     */
    public final Object target;

    public TypefaceConsumer(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                FontLoader.onTypefaceLoaded((FontLoader) this.target, (Typeface) obj);
                return;
            case 1:
                FontCallback.onTypefaceLoaded((FontCallback) this.target, (Typeface) obj);
                return;
            case 2:
                TextFontHolder.onTypefaceLoaded((TextFontHolder) this.target, (Typeface) obj);
                return;
            // trySend does not suspend, and its result is dropped here, so an event the channel
            // refuses is lost.
            default:
                ((ProducerScope) this.target).trySend_JP2dKIU((FlowEvent) obj);
                return;
        }
    }
}
