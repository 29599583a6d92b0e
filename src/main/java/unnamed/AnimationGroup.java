package unnamed;

/** A group of animation kinds: their names, comma-separated. */
public final class AnimationGroup {
    public final String kinds;

    public AnimationGroup(String kinds) {
        this.kinds = kinds;
    }
}
