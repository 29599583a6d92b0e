package unnamed;

/** A date-time format seen as a parser: the value the text stands for. */
public interface Lookup {
    Object find(String input);
}
