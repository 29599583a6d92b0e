package unnamed

/** Marker for the view models that ComponentProvider creates. */
interface Holder2
