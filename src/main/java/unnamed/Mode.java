package unnamed;

/** The mode enum whose switch map ModeSwitchMap holds; NONE is the only constant it names. */
public enum Mode {
    NONE
}
