package unnamed;

/** A node of a group tree; a {@link Group} is a node that holds others. */
public class Node4 {
}
