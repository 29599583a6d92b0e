/*
 * Each callback here has a do-nothing default, so an implementer overrides only the ones it needs,
 * and onEvent returns Unit at once without suspending.
 */
package unnamed;

import kotlin.Unit;

public interface ImageRequestDelegate {
    default void complete() {
    }

    default void onCancel() {
    }

    default Object onEvent(kotlin.coroutines.Continuation<? super Unit> event) {
        return Unit.INSTANCE;
    }

    default void start() {
    }
}
