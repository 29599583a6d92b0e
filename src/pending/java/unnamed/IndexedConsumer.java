package unnamed;

public interface IndexedConsumer {
    /**
     * Receives each element with its position and may throw wm1 to stop.
     */
    void accept(int index, Object element) throws wm1;
}
