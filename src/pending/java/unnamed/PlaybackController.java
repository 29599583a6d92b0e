package unnamed;

import android.content.Context;

public interface PlaybackController {

    /**
     * Changes the visibility of the given slot.
     */
    void setVisible(ListenerHolder mediaSlot, boolean targetVisible);

    boolean onSelect(SelectionItem item);

    boolean isReady();

    boolean contains(Handle handle);

    void setListener(ControllerListener l);

    boolean canHandle(Handle handle);

    void reset();

    /**
     * Attaches the controller to a context and a slot.
     */
    void attach(Context c, ListenerHolder mediaSlot);

}
