package rx.subscriptions;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

import unnamed.Logger2;

/**
 * Represents a {@link Subscription} that can be checked for cancellation.
 *
 * <p>The underlying subscription is updated in a sequential fashion.
 */
public final class MultipleAssignmentSubscription implements Subscription {
    final SequentialSubscription state = new SequentialSubscription();

    public Subscription get() {
        return state.current();
    }

    @Override
    public boolean isUnsubscribed() {
        return state.isUnsubscribed();
    }

    /**
     * Sets a new Subscription on this container.
     * @param subscription the new subscription, not null (verified)
     */
    public void set(Subscription subscription) {
        if (subscription != null) {
            // This uses replace, whereas SerialSubscription.set uses update.
            state.replace(subscription);
        } else {
            // A null argument is reported and ignored, and the current subscription stays in
            // place.
            Logger2.reportNull("Subscription can not be null");
        }
    }

    /**
     * Unsubscribes the underlying subscription and sets the state to unsubscribed.
     */
    @Override
    public void unsubscribe() {
        state.unsubscribe();
    }
}
