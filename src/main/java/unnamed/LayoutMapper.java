package unnamed;

import android.content.Context;

import androidx.window.layout.WindowLayoutInfo;
import androidx.window.layout.adapter.extensions.ExtensionsWindowLayoutInfoAdapter;

/** The window extension's layout as the window library's, translated by the library's own adapter. */
public final class LayoutMapper {
    private LayoutMapper() {
    }

    public static WindowLayoutInfo map(Context context, androidx.window.extensions.layout.WindowLayoutInfo info) {
        return ExtensionsWindowLayoutInfoAdapter.INSTANCE.translate$window_release(context, info);
    }
}
