package unnamed;

/** A list menu that can be shown and dismissed (the popup menus build on it). */
public interface MeasurableItem {
    void show();

    void dismiss();
}
