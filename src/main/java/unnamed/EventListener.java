/*
 * A callback that receives an EditingBuffer for each event.
 */
package unnamed;

public interface EventListener {
    void onEvent(EditingBuffer event);
}
