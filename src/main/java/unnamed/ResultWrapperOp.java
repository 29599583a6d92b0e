package unnamed;

public final class ResultWrapperOp extends ModifierNode implements ParentDataProvider {
    public androidx.compose.ui.Alignment.Horizontal source;

    /**
     * Reuses incoming parent data when it is a RowColumnParentData and creates one otherwise. In both
     * cases its cross-axis alignment is replaced with an alignment built from source.
     */
    @Override
    public final Object transform(Density2 density, Object obj) {
        RowColumnParentData parentData;
        
        if (obj instanceof RowColumnParentData) {
            parentData = (RowColumnParentData) obj;
        } else {
            parentData = null;
        }
        
        if (parentData == null) {
            parentData = new RowColumnParentData();
        }
        
        androidx.compose.ui.Alignment.Horizontal intFold = this.source;
        
        parentData.setCrossAxisAlignment(new AlignmentSpec(intFold));
        
        return parentData;
    }
}
