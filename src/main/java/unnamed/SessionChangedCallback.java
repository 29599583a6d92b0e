/*
 * Callback that, whenever a() fires, calls w() on target.i and then passes the stored amount to
 * that object's t.b(); the session argument is not used.
 */
package unnamed;

public final class SessionChangedCallback implements e63 {
    public final float amount;
    public final f63 target;

    public SessionChangedCallback(f63 target, float amount) {
        super();
        this.target = target;
        this.amount = amount;
    }

    @Override  // e63
    public void a(m43 session) {
        j53 state = this.target.i;
        state.w();
        state.t.b(this.amount);
    }
}
