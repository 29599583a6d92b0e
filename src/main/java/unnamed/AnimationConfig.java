/*
 * Immutable holder for one FloatSpec, exposed as the final field state.
 */
package unnamed;

public final class AnimationConfig {
    public final FloatSpec state;

    public AnimationConfig(FloatSpec floatSpec) {
        this.state = floatSpec;
    }
}
