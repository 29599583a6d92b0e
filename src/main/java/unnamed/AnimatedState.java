package unnamed;

/**
 * Base the shrunk build merged several small classes into; each subclass passes its kind. Only the
 * state holders among them override the value members.
 */
public abstract class AnimatedState {
    public final byte kind;

    protected AnimatedState(byte kind) {
        this.kind = kind;
    }

    public Object getValue() {
        throw new IllegalStateException("kind " + kind + " holds no value");
    }

    public Object getShadowValue() {
        throw new IllegalStateException("kind " + kind + " holds no value");
    }

    public void setValue(Object value) {
        throw new IllegalStateException("kind " + kind + " holds no value");
    }
}
