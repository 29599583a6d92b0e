/*
 * Static bridges to AnimationVector's module-internal size, element access and newVector, which
 * Java reaches only by their names with the $animation_core suffix.
 */
package unnamed;

import androidx.compose.animation.core.AnimationVector;

/** Reaches AnimationVector's module-internal members, which Java sees under their JVM names. */
public final class AnimVectors {
    private AnimVectors() {}

    public static int size(AnimationVector v) { return v.getSize$animation_core(); }

    /**
     * The index runs from 0 to size(v) minus one.
     */
    public static float get(AnimationVector v, int index) { return v.get$animation_core(index); }

    public static void set(AnimationVector v, int index, float value) { v.set$animation_core(index, value); }

    public static AnimationVector newVector(AnimationVector v) { return v.newVector$animation_core(); }
}
