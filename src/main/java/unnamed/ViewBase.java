package unnamed;

/** Base of the SCTE-35 splice commands carried as metadata entries. */
public abstract class ViewBase implements VideoEffect {
}
