package unnamed;

/** The read side of a list of primitive ints: the first [size] slots of [elements] hold it. */
public abstract class IntListBase {
    public int[] elements;
    public int size;
}
