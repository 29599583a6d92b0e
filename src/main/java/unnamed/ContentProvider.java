package unnamed;

/** The interaction that starts a press, focus or hover; a later interaction holding it ends it. */
public final class ContentProvider implements ContentSource {
}
