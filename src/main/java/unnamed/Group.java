package unnamed;

/** A node of a group tree that holds child nodes in order. */
public class Group extends Node4 {
    public final BookList<Node4> children = new BookList<>();
}
