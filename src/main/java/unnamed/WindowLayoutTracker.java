/*
 * Relays window layout updates from the window extensions library to registered consumers. accept
 * converts each incoming WindowLayoutInfo with LayoutMapper, stores the result as lastLayout and
 * hands it to every consumer in insertion order. addConsumer replays the stored layout to a new
 * consumer and then adds it. One lock guards both paths, so a consumer added during an update gets
 * either the replay or the new layout, not both.
 */
package unnamed;

import android.content.Context;

import androidx.window.extensions.layout.WindowLayoutInfo;
import androidx.window.reflection.Consumer2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;

public final class WindowLayoutTracker implements Consumer3, Consumer2 {
    public final Context context;
    public final ReentrantLock lock;
    public final LinkedHashSet consumers;
    public androidx.window.layout.WindowLayoutInfo lastLayout;

    public WindowLayoutTracker(Context context) {
        this.context = context;
        this.lock = new ReentrantLock();
        this.consumers = new LinkedHashSet();
    }

    /**
     * Consumers are called while the lock is held. A consumer that is already registered gets the
     * replay again but is not added twice, because the set ignores duplicates.
     */
    public final void addConsumer(Consumer3 consumer) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            androidx.window.layout.WindowLayoutInfo windowLayout = this.lastLayout;
            if (windowLayout != null) {
                consumer.accept(windowLayout);
            }
            this.consumers.add(consumer);
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override
    public final void accept(Object obj) {
        WindowLayoutInfo info = (WindowLayoutInfo) obj;
        // This fails with an exception on a null layout.
        info.getClass();
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            Context context = this.context;
            androidx.window.layout.WindowLayoutInfo windowLayout = LayoutMapper.map(context, info);
            // The layout is stored before the fan-out so that later addConsumer calls replay this
            // layout.
            this.lastLayout = windowLayout;
            Iterator iterator = this.consumers.iterator();
            while (iterator.hasNext()) {
                ((Consumer3) iterator.next()).accept(windowLayout);
            }
            Unit unit = Unit.INSTANCE;
        } finally {
            reentrantLock.unlock();
        }
    }
}
