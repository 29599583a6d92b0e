package unnamed;

import java.util.ArrayList;

/** Swaps a transition's targets: the old views for the new ones. */
public interface Editor {
    void replaceEntries(Object transition, ArrayList oldTargets, ArrayList newTargets);
}
