/*
 * Stores a target, an action code and an argument, and on each invoke forwards the render context
 * and index to the target's dispatch with them.
 */
package unnamed;

public final class BoundCallback implements RenderCallback {
    public final RenderTarget target;
    public final byte action;
    public final CallbackArgument argument;

    public BoundCallback(RenderTarget target, int action, CallbackArgument argument) {
        this.target = target;
        // Only the low eight bits of action are kept; for example 300 becomes 44.
        this.action = (byte)action;
        this.argument = argument;
    }

    @Override
    public final void invoke(RenderContext m, int i) {
        byte action = this.action;
        CallbackArgument argument = this.argument;
        this.target.dispatch(m, i, action, argument);
    }
}
