package rx.subscriptions;

import rx.Subscription;
import rx.internal.subscriptions.SequentialSubscription;

import unnamed.Logger2;

/**
 * Represents a {@link Subscription} that can be checked for cancellation.
 *
 * <p>The underlying subscription is updated in a sequential fashion.
 */
public final class SerialSubscription implements Subscription {
    /**
     * All state and thread handling is delegated to this object.
     */
    final SequentialSubscription state;

    public SerialSubscription() {
        state = new SequentialSubscription();
    }

    /**
     * Returns the current underlying subscription.
     * @return the current subscription
     */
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
            // This uses update, whereas MultipleAssignmentSubscription.set uses replace.
            state.update(subscription);
        } else {
            // A null argument is reported, not stored, and the previous subscription is kept.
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
