/*
 * Tracks whether a car is connected by querying the CarConnectionState column at CONNECTION_URI,
 * and runs onChanged when that answer changes. The constructor queues a first refresh on a
 * background executor. refreshConnectionState stores each result in isConnected and calls
 * onChanged only if the value differs from the previous one and isStopped is false.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CarConnectionHelper {

    public static final Uri CONNECTION_URI =
            Uri.parse("content://androidx.car.app.connection");

    public final Context context;
    public final ConnectionCallback onChanged;
    public final Executor executor;
    public final ReceiverCallback observer;

    public final AtomicBoolean isConnected;
    public final AtomicBoolean isStopped;

    public CarConnectionHelper(Context context, ConnectionCallback onChanged) {
        this.context = context.getApplicationContext();
        this.onChanged = onChanged;
        this.executor = StateMerger.getBackgroundExecutor();
        this.observer = new ReceiverCallback(this, (byte) 0);
        this.isConnected = new AtomicBoolean();
        this.isStopped = new AtomicBoolean();
        executor.execute(new ConnectionTask(this, (byte) 1));
    }

    public final void refreshConnectionState() {
        boolean previous = isConnected.get();
        boolean current = false;

        // A thrown exception, such as a failed query, is swallowed and leaves current false, so an
        // error counts as disconnected and can itself trigger onChanged.
        try {
            boolean connected = false;
            try (Cursor cursor = context.getContentResolver().query(
                    CONNECTION_URI,
                    new String[]{"CarConnectionState"},
                    null, null, null)) {

                if (cursor != null) {
                    int col = cursor.getColumnIndex("CarConnectionState");
                    // Only the first row is read; a missing column, a null cursor or an empty
                    // cursor leaves connected false.
                    if (col != -1 && cursor.moveToNext()) {
                        connected = cursor.getInt(col) != 0;
                    }
                }
            }
            current = connected;
        } catch (Exception ignored) {
        }

        isConnected.set(current);

        if (previous != current && !isStopped.get()) {
            onChanged.run();
        }
    }
}
