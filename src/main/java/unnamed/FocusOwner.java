package unnamed;

/** A focus target's focus state, as focus listeners receive it (Compose's FocusState). */
public interface FocusOwner {
}
