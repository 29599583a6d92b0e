package unnamed;

import android.graphics.Paint;
import android.text.Layout;

import androidx.compose.ui.text.android.style.IndentationFixSpan_androidKt;

/** Helpers the shrunk build kept out of line; each hands on to the library member it stands for. */
public final class ActivityIntents {
    private ActivityIntents() {}

    /** Compose text's left padding an ellipsized line needs to keep its alignment. */
    /** A friend request card: the name, the request's state and its actions. */
    public static void showRequestCard(String title, String subtitle, ComposableLambda3 actions, androidx.compose.runtime.Composer composer, int changed) {
        FriendRequestCards.card(title, subtitle, actions, composer);
    }

    public static float horizontalOffset(Layout layout, int line, Paint paint) {
        return IndentationFixSpan_androidKt.getEllipsizedLeftPadding(layout, line, paint);
    }

    /** Compose text's right padding an ellipsized line needs to keep its alignment. */
    public static float ellipsisOffset(Layout layout, int line, Paint paint) {
        return IndentationFixSpan_androidKt.getEllipsizedRightPadding(layout, line, paint);
    }

    /** Compose's KeyEventType of an Android key event: 2 key down, 1 key up, 0 other. */
    public static int keyActionType(android.view.KeyEvent event) {
        switch (event.getAction()) {
            case android.view.KeyEvent.ACTION_DOWN: return 2;
            case android.view.KeyEvent.ACTION_UP: return 1;
            default: return 0;
        }
    }

    /** The empty-shelf icon. */
    public static androidx.compose.ui.graphics.vector.ImageVector emptyIcon() {
        return androidx.compose.material.icons.outlined.LibraryBooksKt.getLibraryBooks(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
    }

    /** The edit icon of the selection bar. */
    public static androidx.compose.ui.graphics.vector.ImageVector editIcon() {
        return androidx.compose.material.icons.outlined.EditKt.getEdit(androidx.compose.material.icons.Icons.Outlined.INSTANCE);
    }

    /** The folder icon of the import rows. */
    public static androidx.compose.ui.graphics.vector.ImageVector getFolderIcon() {
        return ModifierKt.fileIcon();
    }

    /** StateFlow.collectAsState() under the name the compiled screens call it by. */
    public static androidx.compose.runtime.State collectAsState(kotlinx.coroutines.flow.StateFlow flow, androidx.compose.runtime.Composer composer) {
        return FlowStates.collectAsState(flow, composer);
    }

    /** The selected part of a text value (its selection packed start high, end low). */
    public static androidx.compose.ui.text.AnnotatedString selectedText(ReaderController.Value value) {
        int start = (int) (value.selection >> 32), end = (int) value.selection;
        return value.annotatedText.subSequence(Math.min(start, end), Math.max(start, end));
    }

    /** Up to maxChars characters before the selection. */
    public static androidx.compose.ui.text.AnnotatedString textBefore(ReaderController.Value value, int maxChars) {
        int min = Math.min((int) (value.selection >> 32), (int) value.selection);
        return value.annotatedText.subSequence(Math.max(0, min - maxChars), min);
    }

    /** Up to maxChars characters after the selection. */
    public static androidx.compose.ui.text.AnnotatedString textAfter(ReaderController.Value value, int maxChars) {
        int max = Math.max((int) (value.selection >> 32), (int) value.selection);
        return value.annotatedText.subSequence(max, Math.min(value.annotatedText.length(), max + maxChars));
    }

    /** Runs task in scope; the notice then holds message, or the failure's message (Library1Gaps.launchWithMessage). */
    public static kotlinx.coroutines.Job launchWithMessage(kotlinx.coroutines.CoroutineScope scope, android.content.Context context,
            androidx.compose.runtime.MutableState error, String message, kotlin.jvm.functions.Function1 task) {
        return Library1GapsKt.launchWithMessage(scope, context, error, message, task);
    }

    /** An updated node is laid out and measured again. */
    public static void invalidate(ModifierNode node) {
        NodeInvalidation.invalidate(node);
    }

    public static void invalidateNode(ModifierNode node) {
        NodeInvalidation.invalidate(node);
    }

    /** Compose's Rect(offset, size) for a packed offset and size (x or width high, y or height low float bits). */
    public static FloatRect toRect(long offset, long size) {
        float left = Float.intBitsToFloat((int) (offset >> 32));
        float top = Float.intBitsToFloat((int) offset);
        return new FloatRect(left, top, left + Float.intBitsToFloat((int) (size >> 32)), top + Float.intBitsToFloat((int) size));
    }
}
