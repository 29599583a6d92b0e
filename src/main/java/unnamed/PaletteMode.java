package unnamed;

/** The half of the day a twelve-hour time is in. */
public enum PaletteMode {
    AM,
    PM
}
