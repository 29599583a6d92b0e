package unnamed;

/** A display's density, passed to a magnifier factory. */
public interface DisplayDensity extends Density2 {
}
