/*
 * Packs twenty-nine unrelated one-argument callbacks into one Function1. The byte id picks the
 * branch, and each branch casts its argument to the type it expects. They cover state copies,
 * field lookups, semantics dispatch, serial descriptor building, navigation tree walks and
 * resource cleanup.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;

import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.internal.IntSerializer;

import nl.adaptivity.xmlutil.Namespace;
import nl.adaptivity.xmlutil.dom2.NodeSerializer;

public final class SerializerLambda implements Function1 {
    public final byte id;

    public SerializerLambda(byte b) {
        this.id = b;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (id) {
            case 0: {
                MangaState appState = (MangaState) obj;
                // The final 3967 is the copy$default mask, with bits 0 to 6 and 8 to 11 set. So
                // only argument 7, the current time, replaces a value, and the rest keep
                // appState's.
                return MangaState.copy$default(appState, null, null, null, null, null, null, null, System.currentTimeMillis(), null, null, null, null, 3967);
            }
            case 1: {
                Chapter chapter = (Chapter) obj;
                return chapter.url;
            }
            case 2: {
                Book book = (Book) obj;
                // Copies the book with coverVersion one higher, so 4 becomes 5. The -393217 mask
                // picks which arguments are taken as given rather than from book.
                return Book.copy$default(book, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, 0L, true, book.coverVersion + 1, null, null, 0.0f, null, null, null, null, null, null, 0L, 0L, 0L, 0L, 0L, 0L, false, null, false, null, null, -393217, 255);
            }
            case 3:
                return ((LoadState) obj).result.value;
            case 4:
                return Boolean.TRUE;
            case 5:
                PageAdapter.initPage((StateListener3) obj);
                return Unit.INSTANCE;
            case 6: {
                StateListener3 listener = (StateListener3) obj;
                KProperty[] properties = PageAdapter.properties;
                Unit unit = Unit.INSTANCE;
                listener.dispatch(SemanticKeys.loaded, unit);
                return unit;
            }
            case 7: {
                ClassSerialDescriptorBuilder classSerialDescriptorBuilder = (ClassSerialDescriptorBuilder) obj;
                // Declares a single required int element named months.
                classSerialDescriptorBuilder.element("months", IntSerializer.INSTANCE.getDescriptor(), CollectionsKt.emptyList(), false);
                return Unit.INSTANCE;
            }
            case 8: {
                ParagraphInfo paragraphInfo = (ParagraphInfo) obj;
                return StringConcat.formatRange("[", paragraphInfo.startIndex, paragraphInfo.endIndex, ", ", ")");
            }
            case 9:
                return Namespace.Companion.a((ClassSerialDescriptorBuilder) obj);
            case 10: {
                MonthBased monthBased = new MonthBased(DateConversions.toLocalDateOrNull((ItemSource) obj));
                return monthBased;
            }
            case 11:
                return new MonthLabel(DateConversions.toLocalDateOrNull((ItemSource) obj));
            case 12: {
                Context context = (Context) obj;
                if (context instanceof ContextWrapper) {
                    // Unwraps one level only, and a Context that is not a ContextWrapper gives
                    // null.
                    return ((ContextWrapper) context).getBaseContext();
                }
                return null;
            }
            case 13: {
                NavNode node = (NavNode) obj;
                NavGroupNode parent = node.parent;
                // Returns the parent only when this node is its parent's start destination.
                // Applied repeatedly, it climbs while each node is a start node and then stops
                // with null.
                return parent != null && parent.children.startId == node.info.id ? parent : null;
            }
            case 14: {
                NavNode node = (NavNode) obj;
                NavGroupNode parent = node.parent;
                return parent != null && parent.children.startId == node.info.id ? parent : null;
            }
            case 15:
                return ((NavNode) obj).info.id;
            case 16:
                return ((NavNode) obj).parent;
            case 17: {
                NavNode node = (NavNode) obj;
                Object child = null;
                // Only group nodes have children. A plain node gives null; a group gives whatever
                // findNode returns for its startId.
                if (node instanceof NavGroupNode) {
                    NavChildren children = ((NavGroupNode) node).children;
                    child = children.findNode(children.startId);
                }
                return child;
            }
            case 18: {
                NavNode destination = ((ListItem) ((LayoutScope2) obj).content()).destination;
                NavGraphNode graph = (NavGraphNode) destination;
                int defaultId = NavNode.defaultId;
                Iterator it = NavTraversal.descendants(graph).iterator();
                while (it.hasNext()) {
                    NavNode descendant = (NavNode) it.next();
                }
                return null;
            }
            case 19:
                return ((ListItem) obj).item;
            case 20: {
                ValueState valueState = (ValueState) obj;
                return Boolean.TRUE;
            }
            case 21: {
                TaggedFunction0 pendingRequest = ((ResettableHolder) obj).pendingRequest;
                if (pendingRequest != null) {
                    // Runs the pending request if one is set; with none, it does nothing.
                    pendingRequest.invoke();
                }
                return Unit.INSTANCE;
            }
            case 22: {
                Measurement measurement = (Measurement) obj;
                SpacingTokens spacingTokens = measurement.tokens;
                try {
                    // Marks the measurement dirty, leaving one that is already dirty as it is.
                    if (!measurement.isDirty()) {
                        measurement.setDirty(true);
                    }
                    return Unit.INSTANCE;
                } catch (Throwable th) {
                    // Any failure is reported to the measurement's tokens before the branch
                    // throws.
                    spacingTokens.reportError(th);
                    throw null;
                }
            }
            case 23: {
                PendingJob pendingJob = ((Measurement) obj).pendingJob;
                // Cancels the pending job if there is one; with none, it does nothing.
                if (pendingJob != null) {
                    ((CancelableJob) pendingJob).cancel();
                }
                return Unit.INSTANCE;
            }
            case 24:
                return NodeSerializer.b((ClassSerialDescriptorBuilder) obj);
            case 25:
                return NodeSerializer.c((ClassSerialDescriptorBuilder) obj);
            case 26:
                return NodeSerializer.a((ClassSerialDescriptorBuilder) obj);
            case 27:
                ((Long) obj).longValue();
                return Unit.INSTANCE;
            case 28: {
                ExoPlayerWrapper playerWrapper = (ExoPlayerWrapper) obj;
                // Only a started wrapper's player is released; otherwise nothing happens.
                if (playerWrapper.isStarted()) {
                    playerWrapper.player.release();
                }
                return Unit.INSTANCE;
            }
            default:
                // Ids outside 0 to 28 land here and throw whatever StringFormat.unexpected builds.
                throw StringFormat.unexpected(obj);
        }
    }
}
