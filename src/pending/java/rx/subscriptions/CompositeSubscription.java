package rx.subscriptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscription;
import rx.exceptions.Exceptions;

/**
 * Thread-safe container for many {@link Subscription} instances to make it easier to manage many subscriptions without
 * many variable instances or allocate objects only for managing the subscriptions.
 * <p>
 * If a {@code CompositeSubscription} is unsubscribed before new Subscriptions are added, any such subscription also gets unsubscribed immediately
 * on {@link #add} and {@link #addAll} in order to avoid leaking Subscriptions.
 */
public final class CompositeSubscription implements Subscription {
    /**
     * Written only inside synchronized (this) and never reset, so a true read outside the lock is
     * final and lets the fast paths skip locking.
     */
    private volatile boolean unsubscribed;
    /**
     * Guarded by this. Null stands for empty: the set is created lazily on the first add and
     * dropped again by clear and unsubscribe.
     */
    private Set<Subscription> subscriptions;


    public CompositeSubscription(Subscription... subscriptions) {
        // Duplicate arguments collapse into one entry because they go into a HashSet.
        this.subscriptions = new HashSet<>(Arrays.asList(subscriptions));
    }

    /**
     * Every subscription is unsubscribed even if earlier ones throw. Failures are collected and
     * rethrown together after the loop, and the list stays null when none failed.
     */
    private static void unsubscribeFromAll(Collection<Subscription> subscriptions) {
        if (subscriptions == null) {
            return;
        }
        List<Throwable> es = null;
        for (Subscription s : subscriptions) {
            try {
                s.unsubscribe();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
        Exceptions.throwIfAny(es);
    }

    /**
     * Adds a new {@link Subscription} to this {@code CompositeSubscription} if the
     * {@code CompositeSubscription} is not yet unsubscribed. If the {@code CompositeSubscription} <em>is</em>
     * unsubscribed, {@code add} will indicate this by explicitly unsubscribing the new {@code Subscription} as
     * well.
     *
     * @param subscription
     *            the {@link Subscription} to add
     */
    public void add(Subscription subscription) {
        // An already unsubscribed argument is neither stored nor unsubscribed again.
        if (subscription.isUnsubscribed()) {
            return;
        }
        // The flag is checked again under the lock because unsubscribe may run between the two
        // reads.
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    Set<Subscription> subs = subscriptions;
                    if (subs == null) {
                        subs = new HashSet<>(4);
                        subscriptions = subs;
                    }
                    subs.add(subscription);
                    return;
                }
            }
        }
        // Reached only when the composite is unsubscribed, so the newcomer is cancelled instead of
        // leaking.
        subscription.unsubscribe();
    }

    public void addAll(Subscription... subscriptions) {
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    var set = this.subscriptions;
                    if (set == null) {
                        set = new HashSet<>(subscriptions.length);
                        this.subscriptions = set;
                    }
                    for (var s : subscriptions) {
                        // Already unsubscribed entries are skipped. On the unsubscribed path
                        // below, every argument is unsubscribed, including those.
                        if (!s.isUnsubscribed()) {
                            set.add(s);
                        }
                    }
                    return;
                }
            }
        }
        for (var s : subscriptions) {
            s.unsubscribe();
        }
    }

    /**
     * Removes and unsubscribes all subscriptions from this {@link CompositeSubscription}.
     */
    public void clear() {
        if (!unsubscribed) {
            Set<Subscription> unsubscribe;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                // The set is detached under the lock and unsubscribed outside it, so callbacks
                // never run while the lock is held. The composite stays usable afterwards.
                unsubscribe = subscriptions;
                subscriptions = null;
            }
            unsubscribeFromAll(unsubscribe);
        }
    }

    /**
     * Returns true if this composite is not unsubscribed and contains subscriptions.
     *
     * @return {@code true} if this composite is not unsubscribed and contains subscriptions.
     */
    public boolean hasSubscriptions() {
        if (!unsubscribed) {
            synchronized (this) {
                Set<Subscription> subs = subscriptions;
                return !unsubscribed && subs != null && !subs.isEmpty();
            }
        }
        return false;
    }

    /**
     * Indicates whether this {@code CompositeSubscription} has been unsubscribed.
     *
     * @return {@code true} if this {@code CompositeSubscription} has been unsubscribed
     */
    @Override
    public boolean isUnsubscribed() {
        return unsubscribed;
    }

    /**
     * Removes a {@link Subscription} from this {@code CompositeSubscription}, and unsubscribes the
     * {@link Subscription}.
     *
     * @param subscription
     *            the {@link Subscription} to remove
     */
    public void remove(Subscription subscription) {
        if (!unsubscribed) {
            boolean unsubscribe;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                // Unsubscribing happens outside the lock, like in clear.
                unsubscribe = subscriptions.remove(subscription);
            }
            if (unsubscribe) {
                // if we removed successfully we then need to call unsubscribe on it (otherwise we won't)
                subscription.unsubscribe();
            }
        }
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this {@code CompositeSubscription} and remove
     * them from the {@code CompositeSubscription} so that the {@code CompositeSubscription} is empty and in an
     * unoperative state.
     */
    @Override
    public void unsubscribe() {
        if (!unsubscribed) {
            Set<Subscription> s;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                // The flag is set before the set is taken. A racing add then sees it and
                // unsubscribes its own argument.
                unsubscribed = true;
                s = subscriptions;
                subscriptions = null;
            }
            // we will only get here once
            unsubscribeFromAll(s);
        }
    }

    public CompositeSubscription() {}
}
