/*
 * Makes accessibility services see the host as a SlidingPaneLayout and keeps dimmed panes away
 * from them. Node info is built by letting the base delegate fill a separate copy, then copying
 * selected properties onto the real node and adding only visible, undimmed children as child
 * nodes. Events that dimmed children try to send are refused.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

public final class SlidingPaneAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final SlidingPaneLayoutHost layout;
    /**
     * Scratch rectangle reused on every node-info call to carry the copy's screen bounds across.
     */
    public final Rect mTmpRect = new Rect();

    public SlidingPaneAccessibilityDelegate(SlidingPaneLayoutHost layout) {
        super();
        this.layout = layout;
    }

    @Override
    public final void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setClassName("androidx.slidingpanelayout.widget.SlidingPaneLayout");
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        int i;
        // The base delegate fills this copy rather than info, so only the properties copied below
        // reach info.
        AccessibilityNodeInfo obtain = AccessibilityNodeInfo.obtain(info.unwrap());
        super.onInitializeAccessibilityNodeInfo(host, AccessibilityNodeInfoCompat.wrap(obtain));
        Rect rect = this.mTmpRect;
        obtain.getBoundsInScreen(rect);
        AccessibilityNodeInfo accessibilityNodeInfo = info.unwrap();
        accessibilityNodeInfo.setBoundsInScreen(rect);
        accessibilityNodeInfo.setVisibleToUser(obtain.isVisibleToUser());
        accessibilityNodeInfo.setPackageName(obtain.getPackageName());
        info.setClassName(obtain.getClassName());
        accessibilityNodeInfo.setContentDescription(obtain.getContentDescription());
        accessibilityNodeInfo.setEnabled(obtain.isEnabled());
        accessibilityNodeInfo.setClickable(obtain.isClickable());
        accessibilityNodeInfo.setFocusable(obtain.isFocusable());
        accessibilityNodeInfo.setFocused(obtain.isFocused());
        accessibilityNodeInfo.setAccessibilityFocused(obtain.isAccessibilityFocused());
        accessibilityNodeInfo.setSelected(obtain.isSelected());
        accessibilityNodeInfo.setLongClickable(obtain.isLongClickable());
        info.addAction(obtain.getActions());
        accessibilityNodeInfo.setMovementGranularities(obtain.getMovementGranularities());
        // Set after the copied class name, so this name is the one that stays.
        info.setClassName("androidx.slidingpanelayout.widget.SlidingPaneLayout");
        // Source and parent come straight from host rather than from the copy.
        info.setSource(host);
        ViewParent parentForAccessibility = host.getParentForAccessibility();
        if (parentForAccessibility instanceof View) {
            View view = (View) parentForAccessibility;
            info.setParent(view);
        }
        SlidingPaneLayoutHost layout = this.layout;
        int childCount = layout.getChildCount();
        // Only children that are not dimmed and are VISIBLE (0) become child nodes, and each is
        // marked important for accessibility (1) so services include it.
        for (i = 0; i < childCount; i = i + 1) {
            View childAt = layout.getChildAt(i);
            if (!layout.isDimmed(childAt) && childAt.getVisibility() == 0) {
                childAt.setImportantForAccessibility(1);
                accessibilityNodeInfo.addChild(childAt);
            }
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup host, View child, AccessibilityEvent event) {
        // Events from dimmed children are dropped by returning false; all others follow the base
        // behaviour.
        return !this.layout.isDimmed(child) ? super.onRequestSendAccessibilityEvent(host, child, event) : false;
    }
}
