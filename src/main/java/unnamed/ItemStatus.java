package unnamed;

/** The status of an item, by its code (DispatchFunction kinds 1 and 16 test it). */
public final class ItemStatus {
    public final int code;

    public ItemStatus(int code) {
        this.code = code;
    }
}
