package unnamed;

import java.util.ArrayList;

/**
 * The part of a solver node the helper runs read under their shrunk name: g the resolved value, k
 * the nodes and runs waiting on it, l its targets. DependencyNode is the node itself.
 */
public abstract class DependencyNodeBase implements Dependency {
    public int g;
    public final ArrayList<Linkable> k = new ArrayList<>();
    public final ArrayList<DependencyNode> l = new ArrayList<>();
}
