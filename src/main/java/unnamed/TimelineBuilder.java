package unnamed;

/** A format builder that takes the parts of a date format (Initializable adds the day of the month). */
public interface TimelineBuilder {
    void addNode(FormatStructure structure);
}
