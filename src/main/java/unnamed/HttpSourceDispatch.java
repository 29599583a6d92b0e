/*
 * invoke casts its single argument to Response and passes it, together with the stored source, to
 * one of seven static HttpSource methods. Because kind is fixed at construction, each instance
 * always calls the same method.
 */
package unnamed;

import eu.kanade.tachiyomi.source.online.HttpSource;

import kotlin.jvm.functions.Function1;

import okhttp3.Response;

// Response handlers of an HttpSource, selected by kind
public final class HttpSourceDispatch implements Function1 {
    public final byte kind;
    public final HttpSource source;

    public HttpSourceDispatch(HttpSource source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke(Object o1) {
        // Kinds 0 to 5 each have their own method, and any other byte value, negative ones
        // included, falls through to HttpSource.m.
        switch (kind) {
            case 0: {
                return HttpSource.i(source, (Response) o1);
            }
            case 1: {
                return HttpSource.h(source, (Response) o1);
            }
            case 2: {
                return HttpSource.k(source, (Response) o1);
            }
            case 3: {
                return HttpSource.a(source, (Response) o1);
            }
            case 4: {
                return HttpSource.o(source, (Response) o1);
            }
            case 5: {
                return HttpSource.p(source, (Response) o1);
            }
            default: {
                return HttpSource.m(source, (Response) o1);
            }
        }
    }
}
