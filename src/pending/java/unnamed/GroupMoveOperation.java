/*
 * Moves a later sibling group, with its slot data and anchors, to the slot editor's current
 * position. It walks offset siblings forward, opens room at the current group, copies the target's
 * group records and slots into that room, rebases their data anchors and group anchors, then
 * removes the old copy and its slots. Group records are five ints, with size at field 3 and data
 * anchor at field 4.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.collections.ArraysKt;

public final class GroupMoveOperation extends QueuedOp {
    public static final GroupMoveOperation INSTANCE = new GroupMoveOperation(1, 0, 2);

    @Override
    public final void execute(SlotReader2 slotReader2, NodeApplier applier, SlotEditor slotEditor, LibraryRepository libraryRepository, OperationQueue operations) {
        // Offset counts siblings after the current group; zero leaves everything unchanged.
        int offset = slotReader2.getInt(0);
        if (slotEditor.insertCount != 0) {
            Diagnostics.reportError("Cannot move a group while inserting");
        }
        if (offset < 0) {
            Diagnostics.reportError("Parameter offset is out of bounds");
        }
        if (offset != 0) {
            int current = slotEditor.currentGroup;
            int parent = slotEditor.parent;
            int end = slotEditor.currentGroupEnd;
            int group = current;
            int[] groups;
            // skip forward over `offset` sibling groups
            while (true) {
                groups = slotEditor.groups;
                if (offset <= 0) {
                    break;
                }
                group += groups[slotEditor.groupIndexToAddress(group) * 5 + 3];
                if (group > end) {
                    Diagnostics.reportError("Parameter offset is out of bounds");
                }
                offset--;
            }
            // After the walk, group is the target sibling; e.g. current 10, offset 1 and a first
            // sibling of size 3 give group 13, and a size of 2 here gives moveEnd 15.
            int groupSize = groups[slotEditor.groupIndexToAddress(group) * 5 + 3];
            int[] groups1 = slotEditor.groups;
            int currentData = slotEditor.dataIndex(slotEditor.groupIndexToAddress(slotEditor.currentGroup), groups1);
            int[] groups2 = slotEditor.groups;
            int moveDataStart = slotEditor.dataIndex(slotEditor.groupIndexToAddress(group), groups2);
            int[] groups3 = slotEditor.groups;
            int moveEnd = group + groupSize;
            int moveDataEnd = slotEditor.dataIndex(slotEditor.groupIndexToAddress(moveEnd), groups3);
            int dataCount = moveDataEnd - moveDataStart;
            // Opening dataCount slots and groupSize records at the current position shifts the
            // target by groupSize, so its records now start at moveEnd, 15 in the example, and its
            // data at moveDataStart + dataCount.
            slotEditor.insertSlots(dataCount, Math.max(slotEditor.currentGroup - 1, 0));
            slotEditor.insertGroups(groupSize);
            int[] movedGroups = slotEditor.groups;
            int sourceAddress = slotEditor.groupIndexToAddress(moveEnd) * 5;
            // Copies the target's groupSize records, five ints each, from their shifted place into
            // the room at current; the slots below are copied the same way to currentData.
            ArraysKt.copyInto(movedGroups, movedGroups, slotEditor.groupIndexToAddress(current) * 5, sourceAddress, groupSize * 5 + sourceAddress);
            if (dataCount > 0) {
                Object[] slots = slotEditor.slots;
                int from = slotEditor.dataIndexToDataAddress(moveDataStart + dataCount);
                System.arraycopy(slots, from, slots, currentData, slotEditor.dataIndexToDataAddress(moveDataEnd + dataCount) - from);
            }
            int movedDataStart = moveDataStart + dataCount;
            // How far the copied data moved back; e.g. data shifted to 44 and copied to 30 gives
            // 14.
            int dataOffset = movedDataStart - currentData;
            int gapStart = slotEditor.slotsGapStart;
            int gapLen = slotEditor.slotsGapLen;
            int capacity = slotEditor.slots.length;
            int gapOwner = slotEditor.slotsGapOwner;
            int movedEnd = current + groupSize;
            for (int i = current; i < movedEnd; i++) {
                int address = slotEditor.groupIndexToAddress(i);
                // Re-encodes each copied record's data anchor dataOffset earlier, so it points at
                // the copied slots rather than the originals, under the editor's current slot gap.
                movedGroups[address * 5 + 4] = SlotEditor.adjustDataAnchor(SlotEditor.adjustDataAnchor(slotEditor.dataIndex(address, movedGroups) - dataOffset, gapOwner < address ? 0 : gapStart, gapLen, capacity), slotEditor.slotsGapStart, slotEditor.slotsGapLen, slotEditor.slots.length);
            }
            int moveEndLimit = moveEnd + groupSize;
            int size = slotEditor.size();
            // The target's anchors now lie in [moveEnd, moveEnd + groupSize); they are lifted out
            // so they can be reinserted at the new position.
            int index = AnchorSearch.locate(slotEditor.anchors, moveEnd, size);
            ArrayList list = new ArrayList();
            // collect the anchors of the moved groups
            if (index >= 0) {
                while (index < slotEditor.anchors.size()) {
                    SlotAnchor anchor = (SlotAnchor) slotEditor.anchors.get(index);
                    int location = slotEditor.anchorIndex(anchor);
                    if (location < moveEnd || location >= moveEndLimit) {
                        break;
                    }
                    list.add(anchor);
                    slotEditor.anchors.remove(index);
                }
            }
            // Negative shift from the old place to the new one; 10 - 15 gives -5 in the example.
            int delta = current - moveEnd;
            int count = list.size();
            for (int i = 0; i < count; i++) {
                SlotAnchor anchor = (SlotAnchor) list.get(i);
                int newLocation = slotEditor.anchorIndex(anchor) + delta;
                // Locations at or past the group gap are stored negatively from the end: size 100
                // and location 95 give -5.
                if (newLocation >= slotEditor.groupGapStart) {
                    anchor.location = -(size - newLocation);
                } else {
                    anchor.location = newLocation;
                }
                int insertAt = AnchorSearch.locate(slotEditor.anchors, newLocation, size);
                slotEditor.anchors.add(insertAt, anchor);
            }
            // The target's anchors were already moved, so removing the old copy must not find any.
            if (slotEditor.removeGroups(moveEnd, groupSize)) {
                Diagnostics.reportError("Unexpectedly removed anchors");
            }
            slotEditor.fixParentAnchors(parent, slotEditor.currentGroupEnd, current);
            if (dataCount > 0) {
                moveEnd--;
                // Frees the old copy's slots, which start at movedDataStart after the insertion.
                slotEditor.removeSlots(movedDataStart, dataCount, moveEnd);
            }
        }
    }

    public GroupMoveOperation(int i, int i2, int i3) {
        super(i, i2, i3);
    }
}
