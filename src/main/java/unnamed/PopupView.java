/*
 * Contract for a popup menu that can be shown, dismissed, laid out again and nested under a parent
 * menu.
 */
package unnamed;

public interface PopupView extends MeasurableItem {
    void dismiss();

    void show();

    PropertyResolver getPopupHelper();

    MenuContentView getMenuView();

    PopupView getParentMenu();

    int getCount();

    void requestLayout();

    void setCallback(CaptureFunction callback);
}
