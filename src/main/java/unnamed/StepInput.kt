package unnamed

/** The input a step sink collects its steps from; nothing reads from it here. */
interface StepInput
