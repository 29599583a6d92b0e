package unnamed;

/** A renderer's own media clock. */
public interface p03 extends m03 {
}
