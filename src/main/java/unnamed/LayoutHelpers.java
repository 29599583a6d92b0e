/*
 * Static helpers for Compose UI: thin wrappers for a border, an alert dialog and padding, plus
 * code that fills in accessibility collection item info for a semantics node. measureSpacing uses
 * the node's own item info when it has one. Otherwise, for a node with the selected property under
 * a parent marked as a selectable group, it counts such siblings placed before it. It then calls
 * isEvenlySpaced on those siblings to put the count in the column or in the row.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.semantics.CollectionInfo;
import androidx.compose.ui.semantics.CollectionItemInfo;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public abstract class LayoutHelpers {
    /** A border of the given width (dp), packed colour and shape. */
    public static Modifier outline(Modifier modifier, float width, long color, Shape shape) {
        return BorderModifier.border(modifier, width, color, shape);
    }

    /**
     * Returns true for fewer than two items. Otherwise it takes, for each adjacent pair, the
     * absolute x and y distances between bounds centres and folds these packed gaps with
     * ColorValue.combine. It returns true only when the folded y part is below the x part; a NaN
     * part gives false.
     */
    public static final boolean isEvenlySpaced(ArrayList list) {
        List diffList;
        if (list.size() < 2) {
            return true;
        }
        if (list.size() <= 1) {
            diffList = CollectionsKt.emptyList();
        } else {
            diffList = new ArrayList();
            Object previous = list.get(0);
            int lastIndex = CollectionsKt.getLastIndex(list);
            for (int i = 0; i < lastIndex; i++) {
                Object next = list.get(i + 1);
                ChapterItem current = (ChapterItem) next;
                ChapterItem prior = (ChapterItem) previous;
                // Centres are packed with x in the high 32 bits and y in the low 32 bits.
                float dx = Math.abs(Float.intBitsToFloat((int) (prior.getBounds().getCenter() >> 32))
                        - Float.intBitsToFloat((int) (current.getBounds().getCenter() >> 32)));
                float dy = Math.abs(Float.intBitsToFloat((int) (prior.getBounds().getCenter() & 0xffffffffL))
                        - Float.intBitsToFloat((int) (current.getBounds().getCenter() & 0xffffffffL)));
                // Two floats packed into one long: x in the high 32 bits, y in the low 32 bits.
                long packed = (long) Float.floatToRawIntBits(dx) << 32 | Float.floatToRawIntBits(dy) & 0xffffffffL;
                diffList.add(new ColorValue(packed));
                previous = next;
            }
        }
        long spacing;
        // A single gap is used as it is; longer lists are folded left to right, starting from the
        // first gap.
        if (diffList.size() == 1) {
            spacing = ((ColorValue) CollectionsKt.first(diffList)).value;
        } else {
            if (diffList.isEmpty()) {
                throw new UnsupportedOperationException("Empty collection can't be reduced.");
            }
            Object accumulated = CollectionsKt.first(diffList);
            int lastIndex2 = CollectionsKt.getLastIndex(diffList);
            if (1 <= lastIndex2) {
                for (int i = 1; i <= lastIndex2; i++) {
                    accumulated = new ColorValue(ColorValue.combine(((ColorValue) accumulated).value, ((ColorValue) diffList.get(i)).value));
                }
            }
            spacing = ((ColorValue) accumulated).value;
        }
        float x = Float.intBitsToFloat((int) (spacing >> 32));
        // Example: centres (0, 0) and (100, 4) give one gap of x 100 and y 4; 4 < 100, so the
        // result is true.
        if (!(Float.intBitsToFloat((int) (4294967295L & spacing)) < x)) {
            return false;
        }
        return true;
    }

    /**
     * Writes collection item info for node into info, or leaves info untouched when no case
     * applies.
     */
    public static final void measureSpacing(AccessibilityNodeInfoCompat info, ChapterItem node) {
        ConfigHolder2 config = node.getConfig();
        PropertyKey itemInfoKey = SemanticsProperties.itemInfo;
        Object itemInfo = config.values.get(itemInfoKey);
        // Explicit item info wins: its row, column and spans are copied, and selected defaults to
        // false when it is not set.
        if (itemInfo != null) {
            CollectionItemInfo item = (CollectionItemInfo) itemInfo;
            Object isSelected = config.values.get(SemanticsProperties.selected);
            info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(item.getRowIndex(), item.getRowSpan(),
                    item.getColumnIndex(), item.getColumnSpan(), false, (Boolean) (isSelected == null ? Boolean.FALSE : isSelected)));
            return;
        }
        ChapterItem parent = node.getParent();
        if (parent == null) {
            return;
        }
        PropertyKey groupKey = SemanticsProperties.selectableGroup;
        // Only children of a parent marked as a selectable group go further.
        if (parent.getConfig().values.get(groupKey) == null) {
            return;
        }
        PropertyKey collectionKey = SemanticsProperties.collectionInfo;
        CollectionInfo dimensions = (CollectionInfo) parent.getConfig().values.get(collectionKey);
        // A negative row or column count in the parent's collection info stops here; a parent
        // without collection info still goes on.
        if (dimensions != null && (dimensions.getRowCount() < 0 || dimensions.getColumnCount() < 0)) {
            return;
        }
        PropertyKey selectedKey = SemanticsProperties.selected;
        // Only a node that has the selected property gets an index.
        if (node.getConfig().values.containsKey(selectedKey)) {
            ArrayList siblings = new ArrayList();
            List children = ChapterItem.childrenOf(4, parent);
            int size = children.size();
            int indexBefore = 0;
            // indexBefore counts siblings with the selected property whose place order is below
            // this node's; a sibling with equal place order is not counted.
            for (int i = 0; i < size; i++) {
                ChapterItem child = (ChapterItem) children.get(i);
                if (child.getConfig().values.containsKey(selectedKey)) {
                    siblings.add(child);
                    if (child.layoutNode.placeOrder() < node.layoutNode.placeOrder()) {
                        indexBefore++;
                    }
                }
            }
            if (siblings.isEmpty()) {
                return;
            }
            boolean evenlySpaced = isEvenlySpaced(siblings);
            Object selected = node.getConfig().values.get(selectedKey);
            // When isEvenlySpaced is true, the index goes in the column and the row is 0;
            // otherwise it goes in the row and the column is 0. Example: the third of three items
            // spread along x gets row 0, column 2, each with span 1.
            info.setCollectionItemInfo(AccessibilityNodeInfoCompat.CollectionItemInfoCompat.obtain(evenlySpaced ? 0 : indexBefore, 1,
                    evenlySpaced ? indexBefore : 0, 1, false, (Boolean) (selected == null ? Boolean.FALSE : selected)));
        }
    }

    /** Material3 AlertDialog as the compiled screens call it (see MaterialDialogs.alertDialog). */
    public static void alertDialog(kotlin.jvm.functions.Function0 onDismiss, Object confirmButton, androidx.compose.ui.Modifier modifier,
            Object dismissButton, Object title, Object text, androidx.compose.ui.graphics.Shape shape, long containerColor, long iconColor,
            long titleColor, long textColor, androidx.compose.ui.window.DialogProperties properties, androidx.compose.runtime.Composer composer,
            int changed, int defaults) {
        MaterialDialogs.alertDialog(onDismiss, confirmButton, modifier, dismissButton, title, text, shape, containerColor, iconColor,
                titleColor, textColor, properties, composer, changed, defaults);
    }

    /** Padding on each side in dp; a set mask bit leaves that side at 0. */
    public static androidx.compose.ui.Modifier padding(androidx.compose.ui.Modifier modifier, float start, float top, float end, float bottom, int mask) {
        return Padding.padding(modifier, start, top, end, bottom, mask);
    }
}
