/*
 * Its static initialize adds a zero-quantity value node to the builder, which must be a
 * TimelineBuilder for the cast to succeed.
 */
package unnamed;

public interface Initializable extends ZeroSource {
    static void initialize(Initializable listBuilder) {
        Quantity quantity = Quantity.ZERO;
        ((TimelineBuilder) listBuilder).addNode(new BasicFormatStructure(new ZeroValueNode(quantity)));
    }
}
