package unnamed;

/** An observer object whose annotated lifecycle methods are called by reflection. */
public interface ObserverTarget extends androidx.lifecycle.LifecycleObserver {
}
