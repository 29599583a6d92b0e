package unnamed;

/** A modifier node that may combine the insets handed down from its ancestors with its own. */
public abstract class BaseNode extends ModifierNode {
    /** Insets for the nodes below; a node that adds none passes its ancestors' on unchanged. */
    public IntrinsicSizeMeasure createCombiner(IntrinsicSizeMeasure ancestors) {
        return ancestors;
    }
}
