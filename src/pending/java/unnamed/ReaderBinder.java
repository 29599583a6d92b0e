package unnamed;

import android.os.Binder;

/**
 * Binder handed to clients binding to `owner`; it holds the owning service.
 */
public final class ReaderBinder extends Binder {
    public static final int defaultValue = 0;
    public final BoundService owner;

    public ReaderBinder(BoundService owner) {
        super();
        this.owner = owner;
    }
}
