/*
 * A view that hosts composable content inside a dialog window and lays out its single child. The
 * child is centred within the padding. It is measured against the window's size, and when a
 * wrap-content dialog's content is too tall, the window is widened to match the parent. The
 * composable lambda lives in snapshot state, which Content invokes during composition. The
 * widthFixed and fitsWindow flags steer both measureContent and onApplyWindowInsets, which shrinks
 * the insets by the space left around the child.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

import java.util.WeakHashMap;

import kotlin.jvm.functions.Function2;

public final class DialogLayout
        extends Runnable2
        implements WindowInsetsListener {

    public final Window window;
    /**
     * Holds the composable lambda that Content invokes, starting from BookLoader.defaultContent;
     * because it is snapshot state read during composition, assigning a new lambda makes Content
     * run again.
     */
    public final MutableState content;
    /**
     * Reported through getShouldCreateCompositionOnAttachedToWindow.
     */
    public boolean shouldCreateComposition;
    public boolean isAttached;
    public boolean widthFixed;
    public boolean fitsWindow;

    public DialogLayout(Context context, Window window) {
        super(context);
        this.window = window;
        this.content = SnapshotStateKt.mutableStateOf(BookLoader.defaultContent, SnapshotStateKt.structuralEqualityPolicy());
        WeakHashMap weakHashMap = WindowCache.entries;
        // Registers this view as its own insets listener, so onApplyWindowInsets receives the
        // window insets.
        WindowInsetsHelper.setWindowInsetsListener(this, this);
        AnimationState3.attach(this, new ContentListener(this, (byte) 1));
    }

    @Override
    public final void Content(int i, ComposerContext composer) {
        composer.startRestartGroup(1735448596);
        // Sets bit 4 when the composer reports this view as changed and bit 2 otherwise, then ORs
        // in the caller's flags; the body is skipped only when shouldExecute says nothing needs to
        // run.
        int changed = (composer.changed(this) ? 4 : 2) | i;
        if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
            ((Function2) this.content.getValue()).invoke(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Lets the composer restart this group by calling Content again with the same flags.
            scope.block = new RecomposeBlock(this, i, (byte) 13);
        }
    }

    @Override
    public final void layoutContent(boolean z, int i, int i2, int i3, int i4) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            return;
        }
        int paddingRight = getPaddingRight() + getPaddingLeft();
        int paddingBottom = getPaddingBottom() + getPaddingTop();
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        int paddingLeft = getPaddingLeft();
        // Centres the child within the padding; for example, a width of 500, a child of 300 and
        // padding of 10 on each side give (500 - 300 - 20) / 2 + 10 = 100.
        int i5 = ((((i3 - i) - measuredWidth) - paddingRight) / 2) + paddingLeft;
        int paddingTop = getPaddingTop();
        int i6 = ((((i4 - i2) - measuredHeight) - paddingBottom) / 2) + paddingTop;
        childAt.layout(i5, i6, measuredWidth + i5, measuredHeight + i6);
    }

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    @Override
    public final void measureContent(int i, int i2) {
        View childAt = getChildAt(0);
        if (childAt == null) {
            super.measureContent(i, i2);
            return;
        }
        int size = View.MeasureSpec.getSize(i);
        int size2 = View.MeasureSpec.getSize(i2);
        int mode = View.MeasureSpec.getMode(i2);
        Window window = this.window;
        // A wrap-content window may offer the child more height than the at-most spec allows
        int maxHeight = size2;
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST and -2 is WRAP_CONTENT. Without fitsWindow, one
        // extra pixel lets a too-tall child measure past the limit so the check below can spot the
        // overflow. With fitsWindow, the height comes from a compat helper below SDK 32 and stays
        // unchanged from 32 on.
        if (mode == Integer.MIN_VALUE && !this.widthFixed && window.getAttributes().height == -2) {
            if (!this.fitsWindow) {
                maxHeight = size2 + 1;
            } else {
                int i3 = Build.VERSION.SDK_INT;
                if (i3 < 30) {
                    maxHeight = Api30Compat.helper.getWindowHeight(window);
                } else if (i3 < 32) {
                    maxHeight = Api32Compat.helper.getWindowHeight(window);
                }
            }
        }
        int paddingRight = getPaddingRight() + getPaddingLeft();
        int paddingBottom = getPaddingBottom() + getPaddingTop();
        // Space left after padding is clamped at 0, so an oversized padding never yields a
        // negative spec.
        int i4 = size - paddingRight;
        if (i4 < 0) {
            i4 = 0;
        }
        int i5 = maxHeight - paddingBottom;
        if (i5 < 0) {
            i5 = 0;
        }
        int mode2 = View.MeasureSpec.getMode(i);
        // Mode 0 is UNSPECIFIED, and such a spec is passed through unchanged; any other mode
        // becomes AT_MOST with the padded-down size.
        childAt.measure(mode2 != 0 ? View.MeasureSpec.makeMeasureSpec(i4, Integer.MIN_VALUE) : i,
                mode != 0 ? View.MeasureSpec.makeMeasureSpec(i5, Integer.MIN_VALUE) : i2);
        // 1073741824 is EXACTLY. AT_MOST caps the child's width plus padding at the offered size,
        // EXACTLY keeps the offered size, and UNSPECIFIED takes the child's width plus padding;
        // the height below follows the same rule.
        if (mode2 != Integer.MIN_VALUE) {
            size = mode2 != 1073741824 ? childAt.getMeasuredWidth() + paddingRight : size;
        } else {
            size = Math.min(size, childAt.getMeasuredWidth() + paddingRight);
        }
        int height = size2;
        if (mode == Integer.MIN_VALUE) {
            height = Math.min(size2, childAt.getMeasuredHeight() + paddingBottom);
        } else if (mode != 1073741824) {
            height = childAt.getMeasuredHeight() + paddingBottom;
        }
        setMeasuredDimension(size, height);
        // The window is changed only when fitsWindow is off, the child plus padding is taller than
        // the offered height, and the window height is WRAP_CONTENT.
        if (this.fitsWindow || childAt.getMeasuredHeight() + paddingBottom <= size2 || window.getAttributes().height != -2) {
            return;
        }
        window.addFlags(Integer.MIN_VALUE);
        if (this.widthFixed) {
            return;
        }
        // Makes the window MATCH_PARENT in both directions, unless its width is fixed.
        window.setLayout(-1, -1);
    }

    @Override
    public final WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper windowInsets) {
        // Without fitsWindow, the insets are reduced by the child's gap to each edge, clamped at
        // 0; for example, a child at left 20 and right 380 in a width of 400 insets 20 on each
        // side.
        if (!this.fitsWindow) {
            View childAt = getChildAt(0);
            int max = Math.max(0, childAt.getLeft());
            int max2 = Math.max(0, childAt.getTop());
            int max3 = Math.max(0, getWidth() - childAt.getRight());
            int max4 = Math.max(0, getHeight() - childAt.getBottom());
            if (max != 0 || max2 != 0 || max3 != 0 || max4 != 0) {
                windowInsets = windowInsets.impl.inset(max, max2, max3, max4);
            }
        }
        return windowInsets;
    }
}
