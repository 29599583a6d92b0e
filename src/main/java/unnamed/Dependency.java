package unnamed;

/** A solver dependency as the helper runs take it (ConstraintLayout's Dependency): a node a run is told of. */
public interface Dependency extends Linkable {
}
