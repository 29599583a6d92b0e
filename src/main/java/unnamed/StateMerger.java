package unnamed;

/** A row or column child's cross-axis alignment (Compose's CrossAxisAlignment). */
public class StateMerger {
}
