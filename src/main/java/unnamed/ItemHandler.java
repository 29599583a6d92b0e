package unnamed;

/** One laid-out paragraph of a multi-paragraph text (Compose's Paragraph). */
public interface ItemHandler {
}
