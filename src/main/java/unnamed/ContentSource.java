package unnamed;

/** Something that happened to a component (a press, focus, hover, drag...) as its interaction source emits it (Compose's Interaction). */
public interface ContentSource {
}
