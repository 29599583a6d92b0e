/*
 * Listener dispatcher: invoke casts the listener to z04 and calls one of its methods chosen by
 * kind, with arguments read from sink. Kinds 0 to 11 each map to one method, and any other kind
 * goes to i(). Every branch except kind 3 reads fields of sink.a cast to f14; kind 3 reads sink.c
 * as PlayerCommands.
 */
package unnamed;

public final class SinkEventCallback implements yq2 {
    public final byte kind;
    public final ql sink;

    public SinkEventCallback(ql sink, byte kind) {
        super();
        this.kind = kind;
        this.sink = sink;
    }

    @Override
    public void invoke(Object listener) {
        // For example, kind 5 calls E with field m of sink.a, and kind 9 calls M with field g.
        switch(this.kind) {
            case 0: {
                ql sink = this.sink;
                ((z04)listener).q(((f14)sink.a).p);
                return;
            }
            case 1: {
                ql sink = this.sink;
                ((z04)listener).P(((f14)sink.a).s);
                return;
            }
            case 2: {
                ql sink = this.sink;
                ((z04)listener).A(((f14)sink.a).t, ((f14)sink.a).u);
                return;
            }
            case 3: {
                ql sink = this.sink;
                ((z04)listener).N(((PlayerCommands)sink.c));
                return;
            }
            case 4: {
                ql sink = this.sink;
                ((z04)listener).G(((f14)sink.a).j, ((f14)sink.a).k);
                return;
            }
            case 5: {
                ql sink = this.sink;
                ((z04)listener).E(((f14)sink.a).m);
                return;
            }
            case 6: {
                ql sink = this.sink;
                ((z04)listener).r(((f14)sink.a).A);
                return;
            }
            case 7: {
                ql sink = this.sink;
                ((z04)listener).n(4, ((f14)sink.a).v);
                return;
            }
            case 8: {
                ql sink = this.sink;
                ((z04)listener).U(((f14)sink.a).x);
                return;
            }
            case 9: {
                ql sink = this.sink;
                ((z04)listener).M(((f14)sink.a).g);
                return;
            }
            case 10: {
                ql sink = this.sink;
                ((z04)listener).e(((f14)sink.a).h);
                return;
            }
            case 11: {
                ql sink = this.sink;
                ((z04)listener).t(((f14)sink.a).i);
                return;
            }
            // Catches kind 12 and any kind outside 0 to 11, so an unexpected kind ends up calling
            // i() with field q.
            default: {
                ql sink = this.sink;
                ((z04)listener).i(((f14)sink.a).q);
            }
        }
    }
}
