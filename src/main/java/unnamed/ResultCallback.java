/*
 * Delivers a TypefaceResult to waiting code in one of two ways, chosen by kind. Kind 0 hands it to
 * a single TypefaceRequestCallback, while every other kind treats target as a string key and
 * notifies each Consumer3 that FontRequestWorker.sentinel holds for that key.
 */
package unnamed;

import java.util.ArrayList;

public final class ResultCallback implements Consumer3 {
    public final byte kind;
    public final Object target;

    public ResultCallback(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object result) {
        switch (kind) {
            case 0: {
                TypefaceResult typefaceResult = (TypefaceResult) result;
                // A null result is replaced by a TypefaceResult built with -3, so onResult never
                // receives null.
                if (typefaceResult == null) {
                    typefaceResult = new TypefaceResult(-3);
                }
                TypefaceRequestCallback subscription = (TypefaceRequestCallback) target;
                subscription.onResult(typefaceResult);
                return;
            }

            default: {
                TypefaceResult pendingRequestResult = (TypefaceResult) result;
                Object lock = FontRequestWorker.lock;
                ArrayList callbackSet;
                // Take the pending callbacks for this key under the lock, then notify them outside it.
                synchronized (lock) {
                    CounterHolder callback = FontRequestWorker.sentinel;
                    callbackSet = (ArrayList) callback.get((String) target);
                    // No list for the key means nothing is waiting, so the method returns;
                    // removing the list inside the lock means each list is notified at most once.
                    if (callbackSet == null) {
                        return;
                    }
                    callback.remove((String) target);
                }

                int index = 0;
                for (; index < callbackSet.size(); index++) {
                    ((Consumer3) callbackSet.get(index)).accept(pendingRequestResult);
                }
                return;
            }
        }
    }
}
