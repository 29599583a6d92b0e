/*
 * Static helper that treats a FlagHolder as PlayerOptions and tests flag 7.
 */
package unnamed;

public interface FlagHolder extends BaseInterface {
    static boolean isFlagSet(FlagHolder instance) {
        return ((PlayerOptions) instance).hasFlag(7);
    }
}
