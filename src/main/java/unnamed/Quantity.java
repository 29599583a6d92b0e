package unnamed;

/** How a number field of a date-time format is padded to its width: not at all, with zeros or with spaces. */
public enum Quantity {
    NONE,
    ZERO,
    SPACE
}
