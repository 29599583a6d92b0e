/*
 * A two-argument function whose behaviour is chosen by a kind byte fixed at construction, with
 * target holding the object each branch casts and acts on. Branch 0 signals a subscription channel
 * when a changed set touches its watched keys; branch 1 merges a change set into a job's pending
 * changes and may schedule processing; branches 2 to 5 do composer work or read a label or title;
 * the remaining branches transform a packed long and wrap it in ColorWrapper. Arguments must match
 * the kind's expected types or the casts throw.
 */
package unnamed;

import android.app.RemoteAction;
import android.view.textclassifier.TextClassification;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.channels.ChannelResult;
import kotlinx.coroutines.channels.SendChannel;

public final class DispatchingFunction2 implements Function2 {

    public final byte kind;
    public final Object target;

    public DispatchingFunction2(Object object, byte value) {
        kind = value;
        target = object;
    }

    /**
     * The int argument is ignored; this behaves exactly like the two-argument constructor.
     */
    public DispatchingFunction2(Object object, int ignored, byte value) {
        kind = value;
        target = object;
    }

    @Override
    public final Object invoke(Object object, Object object2) {

        switch (kind) {
            case 1 -> {
                Job2 job = (Job2) target;
                Set set = (Set) object;
                ChangeRecord changeRecord = (ChangeRecord) object2;


                // pendingChanges holds null (nothing pending), one Set, or a List of sets; the
                // merge keeps that shape. Holding S1 and receiving S2 gives [S1, S2], and a later
                // S3 gives [S1, S2, S3].
                AtomicReference atomicReference = job.pendingChanges;
                Collection collection;
                retry:
                while (true) {
                    Object obj = atomicReference.get();
                    if (obj == null) {
                        collection = set;
                    } else if (obj instanceof Set) {
                        collection = CollectionsKt.listOf(new Set[]{(Set) obj, set});
                    } else {
                        // Any other stored type is reported and the call returns null instead of
                        // Unit.
                        if (!(obj instanceof List)) {
                            Diagnostics.warn("Unexpected notification");
                            CoroutineFinisher.finish();
                            return null;
                        }
                        collection = CollectionsKt.plus((Collection) obj, CollectionsKt.listOf(set));
                    }
                    // If another thread replaced the value, the merge restarts from the fresh
                    // value, so a concurrently added set is not lost.
                    while (!atomicReference.compareAndSet(obj, collection)) {
                        if (atomicReference.get() != obj) {
                            continue retry;
                        }
                    }
                    break;
                }
                // The executor is only invoked when shouldNotify allows it.
                if (job.shouldNotify()) {
                    job.executor.invoke(new LambdaDispatcher2(job, (byte) 15));
                }
                return Unit.INSTANCE;
            }
            case 2 -> {
                Map map = (Map) target;
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                Map map2 = map;
                // The integer argument is unboxed but unused; invalidation gets
                // updateChangedFlags(1).
                DrawInvalidator.invalidate(map2, composer, Composer.updateChangedFlags(1));
                return Unit.INSTANCE;
            }
            case 3 -> {
                TextClassification textClassification = (TextClassification) target;
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                composer.startReplaceGroup(950061013);
                // String.valueOf turns a null label into "null" rather than throwing.
                String valueOf = String.valueOf(textClassification.getLabel());
                composer.endReplaceGroup();
                return valueOf;
            }
            case 0 -> {
                SubscriptionState subscriptionState = (SubscriptionState) target;
                Set set = (Set) object;
                SendChannel channel = null;

                // The lock covers only the membership check; the send at the end happens after it
                // is released.
                synchronized (subscriptionState.lock) {
                    ObjectSetStorage objectSetStorage = subscriptionState.storage;
                    // With no storage a single key is watched, and the changed set is checked for
                    // it directly.
                    if (objectSetStorage == null) {
                        if (CollectionsKt.contains(set, subscriptionState.key)) {
                            channel = subscriptionState.channel;
                        }
                    } else {
                        Object[] objArr2 = objectSetStorage.keys;
                        long[] jArr = objectSetStorage.control;
                        // Words 0 through length inclusive are scanned, so the final array word is
                        // not read.
                        int length = jArr.length - 2;
                        if (length >= 0) {
                            int i = 0;
                            // Walk the control bytes group by group, checking only occupied slots.
                            scan:
                            while (true) {
                                long j = jArr[i];
                                // The word is skipped when every control byte has its top bit set
                                // and the next bit clear; otherwise it may hold occupied slots.
                                if (((~j << 7) & j & 0x8080808080808080L) != 0x8080808080808080L) {
                                    // Eight slots per word, except the last scanned word (i ==
                                    // length) where ~0 >>> 31 is 1, giving 7; with length 3, words
                                    // 0 to 2 check 8 slots and word 3 checks 7.
                                    int i2 = 8 - (~(i - length) >>> 31);
                                    for (int i3 = 0; i3 < i2; i3++) {
                                        // A control byte below 128 marks an occupied slot; its key
                                        // sits at word*8 + slot, e.g. word 2, slot 5 gives index
                                        // 21.
                                        if ((j & 255) < 128 && set.contains(objArr2[(i << 3) + i3])) {
                                            channel = subscriptionState.channel;
                                            break scan;
                                        }
                                        j >>= 8;
                                    }
                                    if (i2 != 8) {
                                        break;
                                    }
                                }
                                if (i == length) {
                                    break;
                                }
                                i++;
                            }
                        }
                    }
                }
                if (channel != null) {
                    // The send result is boxed and discarded, so a failed send is ignored.
                    ChannelResult.box_impl(channel.trySend_JP2dKIU(Unit.INSTANCE));
                }
                return Unit.INSTANCE;
            }
            case 7 -> {
                Alignment alignment = (Alignment) target;
                long j = ((Assertions3) object).packed;
                LayoutDirection measureScope = (LayoutDirection) object2;
                // Only the low 32 bits of packed reach align: packed 0x0000000A00000014 calls
                // align(0, 20), and the result is masked so the high half is zero.
                return new ColorWrapper(alignment.align(0, (int) (j & 4294967295L)) & 4294967295L);
            }
            case 5 -> {
                Bus bus = (Bus) target;
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                // Publishes with updateChangedFlags(1); the incoming integer is not used.
                bus.publish(Composer.updateChangedFlags(1), composer);
                return Unit.INSTANCE;
            }
            case 4 -> {
                RemoteAction remoteAction = (RemoteAction) target;
                Composer composer = (Composer) object;
                ((Integer) object2).intValue();
                composer.startReplaceGroup(-1376593684);
                String charSequence = remoteAction.getTitle().toString();
                composer.endReplaceGroup();
                return charSequence;
            }
            case 6 -> {
                IntFold intFold = (IntFold) target;
                long j = ((Assertions3) object).packed;
                LayoutDirection measureScope = (LayoutDirection) object2;
                // The high 32 bits, via signed shift, feed fold, and the result is moved into the
                // high half with the low half zero.
                return new ColorWrapper((long) intFold.fold(0, (int) (j >> 32), measureScope) << 32);
            }
            default -> {
                LongReducer longReducer = (LongReducer) target;
                long j = ((Assertions3) object).packed;
                LayoutDirection measureScope = (LayoutDirection) object2;
                // The whole packed value goes to reduce with a start of 0.
                return new ColorWrapper(longReducer.reduce(0L, j, measureScope));
            }
        }
    }
}
