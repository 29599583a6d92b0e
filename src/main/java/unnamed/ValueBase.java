package unnamed;

import androidx.lifecycle.LiveData;

/** The LiveData base of MainThreadValue: a value posted from any thread waits in pendingData until postValueTask sets it on the main thread. */
public abstract class ValueBase extends LiveData<Object> {
    public static final Object NOT_SET = new Object();
    public final Object dataLock = new Object();
    public volatile Object pendingData = NOT_SET;
    public final PostValueTask postValueTask = new PostValueTask(this);

    public ValueBase() {
    }

    public ValueBase(Object value) {
        super(value);
    }

    /** Takes the latest pending value and sets it; runs on the main thread. */
    final void applyPending() {
        Object value;
        synchronized (dataLock) {
            value = pendingData;
            pendingData = NOT_SET;
        }
        setValue(value);
    }
}
