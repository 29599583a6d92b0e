package unnamed;

/** The owner a StateHolder2 is made for; StateHolder2 only keeps it. */
class Controller {
}

/** The state a StateHolder2 creates for its owner, tagged with its kind. */
final class OwnerState {
    final byte kind;

    OwnerState(byte kind) {
        this.kind = kind;
    }
}

/** What a BoundCallback hands its context, int, action byte and argument to. */
interface RenderTarget {
    void dispatch(RenderContext m, int i, byte action, CallbackArgument argument);
}
