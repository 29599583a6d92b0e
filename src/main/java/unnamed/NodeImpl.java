/*
 * Builds a MaxIntrinsicCombiner from the intrinsic measure passed in and this node's renderer,
 * reading renderer at call time so later assignments affect new combiners.
 */
package unnamed;

public final class NodeImpl extends BaseNode {
    public IntrinsicSizeMeasure renderer;

    @Override
    public final MaxIntrinsicCombiner createCombiner(IntrinsicSizeMeasure intrinsicSizeMeasure) {
        IntrinsicSizeMeasure renderer = this.renderer;
        return new MaxIntrinsicCombiner(intrinsicSizeMeasure, renderer);
    }
}
