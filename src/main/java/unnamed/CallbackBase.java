package unnamed;

/** A fragment callback run once at its lifecycle point (Fragment's OnPreAttachedListener). */
public abstract class CallbackBase {
    public abstract void dispatch();
}
