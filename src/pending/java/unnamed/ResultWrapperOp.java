package unnamed;

public final class ResultWrapperOp extends ModifierNode implements ParentDataProvider {
    public IntFold source;

    /**
     * Reuses incoming parent data when it is a ph4 and creates one otherwise. In both cases its c
     * is replaced with an alignment built from source.
     */
    @Override
    public final Object transform(Density2 density, Object obj) {
        ph4 parentData;
        
        if (obj instanceof ph4) {
            parentData = (ph4) obj;
        } else {
            parentData = null;
        }
        
        if (parentData == null) {
            parentData = new ph4();
        }
        
        IntFold intFold = this.source;
        
        parentData.c = new AlignmentSpec(intFold);
        
        return parentData;
    }
}
