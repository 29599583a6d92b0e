package unnamed;

/** Told once a context is available (androidx's OnContextAvailableListener). */
public interface OnContextAvailableListener extends androidx.activity.contextaware.OnContextAvailableListener {
}
