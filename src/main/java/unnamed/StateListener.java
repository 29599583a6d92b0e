/*
 * Callback receiving the FocusOwner whose state changed; extends BaseInterface.
 */
package unnamed;

public interface StateListener extends BaseInterface {
    void onStateChanged(FocusOwner focusOwner);
}
