/*
 * Three-argument function with two shared instances chosen by mode. CLOSE_RESPONSE closes an HTTP
 * response, and DRAW_SPAN draws a circle whose radius is half the indicator size. Both return
 * Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function3;

import okhttp3.Response;

public final class ResponseCloser implements Function3 {
    public static final ResponseCloser CLOSE_RESPONSE;
    public static final ResponseCloser DRAW_SPAN;
    public final byte mode;


    public ResponseCloser(final byte mode) {
        this.mode = mode;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        switch (this.mode) {
            case 0: {
                // Mode 0 uses only the response; the throwable and coroutine context are ignored.
                final Throwable throwable = (Throwable) o;
                final Response response = (Response) o2;
                final CoroutineContext coroutineContext = (CoroutineContext) o3;
                try {
                    HashCombiner.closeQuietly(response);
                } catch (final RuntimeException ex) {
                    // Runtime exceptions from closing propagate, while checked exceptions are
                    // swallowed.
                    throw ex;
                } catch (final Exception ignored) {
                }
                return Unit.INSTANCE;
            }
            // Every mode other than 0 draws. The second argument supplies the packed center and
            // the third the color.
            default: {
                final DrawScope2 drawScope2 = (DrawScope2) o;
                final long center = ((ColorValue) o2).packedValue;
                final long color = ((ColorValue) o3).value;
                final Dimensions dimensions = Dimensions.INSTANCE;
                DrawScope2.drawCircleDefault(drawScope2, color, drawScope2.toPx(Dimensions.indicatorSize) / 2.0f, center, 120);
                return Unit.INSTANCE;
            }
        }
    }

    static {
        CLOSE_RESPONSE = new ResponseCloser((byte) 0);
        DRAW_SPAN = new ResponseCloser((byte) 1);
    }
}
