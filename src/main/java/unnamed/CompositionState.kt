package unnamed

/** The composition whose observers are being dispatched, named in error diagnostics. */
interface CompositionState
