package unnamed;

/**
 * Sets and reads a selection flag for each Menu instance.
 */
public interface TrackListener {
    void setSelected(Menu menu, boolean selected);
    boolean isSelected(Menu menu);
}
