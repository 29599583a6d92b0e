/*
 * A Binder subclass that holds a final reference to the Service passed in at construction.
 */
package unnamed;

import android.app.Service;
import android.os.Binder;

public final class ReaderBinder extends Binder {
    public static final int defaultValue = 0;
    public final Service owner;

    public ReaderBinder(Service owner) {
        super();
        this.owner = owner;
    }
}
