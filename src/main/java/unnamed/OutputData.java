package unnamed;

import androidx.work.Data;

/**
 * The key-value output a worker hands back with its result, kept in WorkManager's Data.
 */
public final class OutputData {
    public static final OutputData EMPTY = new OutputData(Data.EMPTY);
    public final Data data;

    public OutputData(Data data) {
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OutputData && data.equals(((OutputData) o).data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return data.toString();
    }
}
