package unnamed;

/** A link annotation of a text: a URL or a clickable tag, with the styles it takes in each state (Compose's LinkAnnotation). */
public abstract class Holder {
    public abstract NxQuadruple getStyles();
}
