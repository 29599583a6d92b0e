package unnamed;

/** What ItemArrayHolder is: a fixed array of items (not the lazy-layout ItemProvider). */
public interface ItemArraySource {
}
