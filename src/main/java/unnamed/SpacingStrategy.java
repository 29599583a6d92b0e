package unnamed;

/** Gives the view tag id under which a view tree owner is stored. */
public interface SpacingStrategy {
    int getTreeOwnerId();
}
