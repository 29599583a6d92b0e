/*
 * Forwards each received measurement unchanged to the callback, which must be assigned beforehand.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class CallbackListener extends BaseNode implements ScopeOwner {
   public Function1 callback;

   @Override
   public final void onMeasurement(Measurement measurement) {
	  this.callback.invoke(measurement);
   }
}
