/*
 * Keeps the event bus, enabled flag, elevation and callbacks for dragging. On both attach and
 * detach it launches a new DragAction bound to this node through PainterDrawer.
 */
package unnamed;

public final class DraggableNode extends BaseViewModel implements DragSource,
        DragTarget {

  public final EventBus source;
  public final boolean isEnabled;
  public final float elevation;
  public final DragCallbacks listener;
  public DragState pendingState;

  public DraggableNode(EventBus source, boolean isEnabled, float elevation,
                       DragCallbacks listener) {
    this.source = source;
    this.isEnabled = isEnabled;
    this.elevation = elevation;
    this.listener = listener;
  }

  @Override
  public void onAttach() {
    PainterDrawer.launch(this, new DragAction(this, (byte) 0));
  }

  @Override
  public void onDetach() {
    PainterDrawer.launch(this, new DragAction(this, (byte) 0));
  }
}
