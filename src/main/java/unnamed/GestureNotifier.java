package unnamed;

import java.util.ArrayList;

/**
 * Tells the listeners of a zoom layout when a pan or a pinch starts and ends.
 */
public final class GestureNotifier {
    public final ArrayList<Runnable[]> listeners = new ArrayList<>();

    private void notify(int index) {
        for (Runnable[] listener : listeners) {
            if (listener[index] != null) listener[index].run();
        }
    }

    public void notifyStarted() {
        notify(0);
    }

    public void notifyStopped() {
        notify(1);
    }

    public void notifyScaleStarted() {
        notify(0);
    }

    public void notifyScaleEnded() {
        notify(1);
    }
}
