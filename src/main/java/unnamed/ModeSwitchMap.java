package unnamed;

// Maps Mode ordinals to the case numbers used by switch statements.
public abstract class ModeSwitchMap {
    /**
     * Ordinals without an entry stay 0, which falls to the switch's default branch.
     */
    public static final int[] $SwitchMap$unnamed$Mode;

    static {
        int[] ordinals = new int[Mode.values().length];
        try {
            ordinals[Mode.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$Mode = ordinals;
    }
}
