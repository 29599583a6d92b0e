/*
 * Handles a menu item click in one of two ways chosen by type. Type 0 passes the entry's item to
 * the holder's onAction. Any other type launches the intent of a text classification through an
 * activity PendingIntent. Both paths report the click as handled.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.MenuItem;
import android.view.textclassifier.TextClassification;

public final class MenuClickListener implements MenuItem.OnMenuItemClickListener {
    public final byte type;
    public final Object host;
    public final Object payload;

    public MenuClickListener(Object host, Object payload, byte b) {
        this.type = b;
        this.host = host;
        this.payload = payload;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        try {
            switch (this.type) {
                case 0:
                    ContentHolder holder = (ContentHolder) this.host;
                    MenuEntry entry = (MenuEntry) this.payload;
                    holder.onAction.invoke(entry.item);
                    return true;
                default:
                    Context context = (Context) this.host;
                    TextClassification classification = (TextClassification) this.payload;
                    String text = classification.getText();
                    // The request code is the hash of the classified text, or 0 when there is
                    // none. The flags 201326592 combine FLAG_IMMUTABLE and FLAG_UPDATE_CURRENT.
                    PendingIntent activity = PendingIntent.getActivity(context, text != null ? text.hashCode() : 0, classification.getIntent(), 201326592);
                    if (Build.VERSION.SDK_INT >= 34) {
                        PendingIntentSender.send(activity);
                        return true;
                    }
                    activity.send();
                    return true;
            }
        } catch (Throwable thrown) {
            // Any failure, including the checked PendingIntent.CanceledException from send, leaves
            // through rethrow as the same object.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
