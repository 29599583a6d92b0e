package unnamed

/** State a WrappedStep keeps across a suspension. */
interface StepState
