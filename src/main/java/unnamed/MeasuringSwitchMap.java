/*
 * Maps each LayoutState ordinal to a switch case number. Measuring gets 1 and every other state
 * keeps 0; a NoSuchFieldError while resolving Measuring is ignored and leaves the table all zero.
 */
package unnamed;

public abstract class MeasuringSwitchMap {
    public static final int[] $SwitchMap$unnamed$LayoutState;

    static {
        int[] map = new int[LayoutState.values().length];
        try {
            map[LayoutState.Measuring.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$LayoutState = map;
    }
}
