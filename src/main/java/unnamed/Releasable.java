package unnamed;

/** Something that can be resumed and finally released. */
public interface Releasable {
    void release();

    void resume();
}
