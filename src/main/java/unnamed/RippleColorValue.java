package unnamed;

/** What a ripple drawable hands its color and alpha to. */
public interface RippleColorValue {
}
