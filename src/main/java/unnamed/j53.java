package unnamed;

/** A state that is made ready by w() and takes an amount through its target t. */
public abstract class j53 {
    public final Target t;

    protected j53(Target target) {
        this.t = target;
    }

    public abstract void w();

    public interface Target {
        void b(float amount);
    }
}
