package unnamed;

/** The styles of a link: plain, focused, hovered and pressed (Compose's TextLinkStyles). */
public final class NxQuadruple {
}
