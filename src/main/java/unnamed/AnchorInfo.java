/*
 * Immutable value pairing a resolved text direction with an integer offset and a long selectable
 * id, compared field by field. equals returns true for the same instance and false for any other
 * type; otherwise it requires the same direction constant, offset and id. hashCode mixes offset
 * and direction through HashUtil.mixValues and adds the id's hash.
 */
package unnamed;

import androidx.compose.ui.text.style.ResolvedTextDirection;

public final class AnchorInfo {
    public final ResolvedTextDirection direction;
    public final int offset;
    public final long selectableId;

    public AnchorInfo(ResolvedTextDirection direction, int offset, long selectableId) {
        this.direction = direction;
        this.offset = offset;
        this.selectableId = selectableId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AnchorInfo)) {
            return false;
        }
        AnchorInfo anchorInfo = (AnchorInfo) obj;
        if (this.direction != anchorInfo.direction) {
            return false;
        }
        return this.offset == anchorInfo.offset && this.selectableId == anchorInfo.selectableId;
    }

    @Override
    public final int hashCode() {
        int combined = HashUtil.INSTANCE.mixValues(this.offset, this.direction.hashCode() * 31, 31);
        return Long.hashCode(this.selectableId) + combined;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnchorInfo(direction=");
        sb.append(this.direction);
        sb.append(", offset=");
        sb.append(this.offset);
        sb.append(", selectableId=");
        // appendLongAndString appends the id and the closing parenthesis and returns the text,
        // e.g. AnchorInfo(direction=Ltr, offset=3, selectableId=7).
        return ValueHelpers.appendLongAndString(this.selectableId, ")", sb);
    }
}
