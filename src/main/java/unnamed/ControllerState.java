/*
 * Holds one mutable int, version, which starts at zero.
 */
package unnamed;

public final class ControllerState {
    public int version;
}
