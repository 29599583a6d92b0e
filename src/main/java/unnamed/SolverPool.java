package unnamed;

/** A row of the constraint solver; its coefficients live in a LinkedRow. */
public final class SolverPool {
    public final LinkedRow variables;

    public SolverPool(SolverCache cache) {
        this.variables = new LinkedRow(this, cache);
    }
}
