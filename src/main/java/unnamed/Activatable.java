package unnamed;

/** A decoration style that can be shown as active. */
public interface Activatable {
    boolean isActive();
}
