package unnamed;

/** The solver's variables indexed by id, as the rows look them up. */
public final class SolverCache {
    public SolverVariable[] slots = new SolverVariable[32];
}
