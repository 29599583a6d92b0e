/*
 * Holds a text label, a 3D translation, a 2D scale, a rotation, an opacity and a child list, plus
 * a fresh empty working list. The constructor applies per-argument defaults: each set bit in
 * defaultsMask replaces the passed value with a default before the fields are stored, so callers
 * may pass any placeholder for those arguments.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class TransformNode {
    public final String text;
    public final float translateX;
    public final float translateY;
    public final float translateZ;
    public final float scaleX;
    public final float scaleY;
    public final float rotation;
    public final float opacity;
    public final List children;
    public final ArrayList buffer;

    public TransformNode(String text, float translateX, float translateY, float translateZ, float scaleX, float scaleY, float rotation, float opacity, List children, int defaultsMask) {
        // Each bit of defaultsMask selects the default value for one argument.
        if((defaultsMask & 0x100) != 0) {
            // Bit 0x100 selects the shared default list, so every node built with it shares one
            // children instance.
            children = ListDefaults.defaultList;
        }
        // buffer has no mask bit and is always a new empty list for each node.
        this.buffer = new ArrayList();
        if((defaultsMask & 1) != 0) {
            text = "";
        }
        if((defaultsMask & 2) != 0) {
            translateX = 0.0f;
        }
        if((defaultsMask & 4) != 0) {
            translateY = 0.0f;
        }
        if((defaultsMask & 8) != 0) {
            translateZ = 0.0f;
        }
        if((defaultsMask & 0x10) != 0) {
            scaleX = 1.0f;
        }
        if((defaultsMask & 0x20) != 0) {
            scaleY = 1.0f;
        }
        if((defaultsMask & 0x40) != 0) {
            rotation = 0.0f;
        }
        if((defaultsMask & 0x80) != 0) {
            // The opacity default is 0.0, unlike the scale defaults of 1.0; for example mask 0xB0
            // sets both scales to 1.0 and opacity to 0.0.
            opacity = 0.0f;
        }
        this.text = text;
        this.translateX = translateX;
        this.translateY = translateY;
        this.translateZ = translateZ;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.rotation = rotation;
        this.opacity = opacity;
        this.children = children;
    }
}
