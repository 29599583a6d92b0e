/*
 * Describes a pending future for toString by reading the owner's completer through its reference,
 * reporting its tag, or a coming failure once the completer has been collected.
 */
package unnamed;

public final class CompleterToStringHelper extends FutureBase {
    public final ScheduledTask owner;

    public CompleterToStringHelper(ScheduledTask owner) {
        this.owner = owner;
    }

    @Override
    public final String pendingToString() {
        FutureCompleter completer = (FutureCompleter)this.owner.completerRef.get();
        if(completer == null) {
            return "Completer object has been garbage collected, future will fail soon";
        }
        return "tag=[" + completer.tag + "]";
    }
}
