package unnamed;

/** Focus properties' canFocus flag (Compose's FocusProperties.canFocus). */
public interface FocusFlag {
    boolean getCanFocus();

    void setCanFocus(boolean canFocus);
}
