package unnamed;

/** A row or column child's cross-axis alignment (Compose's CrossAxisAlignment). */
public class StateMerger {

    /** The shared background executor of media3. */
    public static java.util.concurrent.Executor getBackgroundExecutor() {
        return androidx.media3.common.util.BackgroundExecutor.get();
    }

    /** The selection bar's clear icon. */
    public static androidx.compose.ui.graphics.vector.ImageVector clearIcon() {
        return IconsAndScroll.closeIcon();
    }

    /** Calls onPlaced with the node's layout coordinates each time it is placed. */
    public static androidx.compose.ui.Modifier onPlacedChanged(androidx.compose.ui.Modifier modifier, kotlin.jvm.functions.Function1 onPlaced) {
        return androidx.compose.ui.layout.OnPlacedModifierKt.onPlaced(modifier, onPlaced);
    }

    /** The close icon of the start screen's dialogs. */
    public static androidx.compose.ui.graphics.vector.ImageVector getCloseIcon() {
        return IconsAndScroll.closeIcon();
    }
}
