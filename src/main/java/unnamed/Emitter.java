package unnamed;

/** A format builder that takes the parts of a year-month format (ZeroSource adds the year and the month). */
public interface Emitter {
    void add(FormatStructure structure);
}
