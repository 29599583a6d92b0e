/*
 * A WorkerResult whose output is always OutputData.EMPTY; equality compares output data between
 * objects of exactly this class, and the hash combines the class name with that data.
 */
package unnamed;

public final class SuccessResult2 extends WorkerResult {
    public final OutputData mOutputData;

    public SuccessResult2() {
        mOutputData = OutputData.EMPTY;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SuccessResult2 that = (SuccessResult2) o;

        return mOutputData.equals(that.mOutputData);
    }

    @Override
    public int hashCode() {
        return 31 * getClass().getName().hashCode() + mOutputData.hashCode();
    }

    @Override
    public String toString() {
        return "Success {mOutputData=" + mOutputData + '}';
    }
}
