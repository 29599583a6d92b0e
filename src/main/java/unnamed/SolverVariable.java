package unnamed;

import java.util.ArrayList;

/** A variable of the constraint solver: its id in the cache and the rows that use it. */
public final class SolverVariable {
    public int id = -1;
    public int usageCount;
    public final ArrayList<SolverPool> rows = new ArrayList<>();

    public final void addTo(SolverPool row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public final void removeFrom(SolverPool row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "v" + id;
    }
}
