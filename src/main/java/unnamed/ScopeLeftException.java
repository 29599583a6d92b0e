/*
 * Composition exception whose message depends on kind: 1 names the coroutine scope, any other
 * value names rememberCoroutineScope.
 */
package unnamed;

public final class ScopeLeftException extends CompositionException {
   public ScopeLeftException(byte kind) {
      super(kind == 1
            ? "The coroutine scope left the composition"
            : "rememberCoroutineScope left the composition", (byte) 1);
   }
}
