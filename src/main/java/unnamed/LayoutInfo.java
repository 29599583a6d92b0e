package unnamed;

/** The laid-out state of a list, as its item source reports it. */
public interface LayoutInfo {
}
