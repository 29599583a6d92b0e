/*
 * Collects shared helpers for a player and UI layer. The abstract class's instance methods perform
 * compare-and-set and swap on a FutureState's listener chain, value and waiter chain; each locks
 * the state object, so these updates on one state run one at a time. The companion holds shared
 * constants and static helpers: Compose modifier and node builders, media player state merging and
 * position estimates, a seek-table reader, color space adjustment, JSON contributor parsing, a
 * cached vector icon and a future factory. Several helpers chain together: hostViewWithDefaults
 * delegates to hostView, and both hostView and communityPicksSection call materializeModifier,
 * which wraps materialize. parseContributors calls parseContributor once per element, and
 * defaultCallback is the callback hostView installs on every node it builds.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.text.TextPaint
import android.view.View
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.Locale
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Stands in for atomic field updates by locking on the FutureState instance. Every method is open,
 * so a subclass can replace the locking strategy as long as it keeps the identity-based compare
 * semantics the cas methods use.
 */
public abstract class CommonUtils {

    /**
     * Plain field write with no lock, unlike the cas and swap methods below; any visibility to
     * other threads must come from a later synchronized or cas call.
     */
    public open fun putNext(waiter: WaiterNode, next: WaiterNode?) {
        waiter.next = next
    }

    public open fun putThread(waiter: WaiterNode, thread: Thread?) {
        waiter.thread = thread
    }

    /**
     * Compares by identity (!==), so a different node with equal contents still fails. Returns
     * true only when the swap happened; a false result leaves listeners untouched and the caller
     * is expected to reread and retry.
     */
    public open fun casListeners(state: FutureState, expect: ListenerNode?, update: ListenerNode?): Boolean {
        synchronized(state) {
            if (state.listeners !== expect) {
                return false
            }
            state.listeners = update
        }
        return true
    }

    /**
     * Same identity compare-and-set as casListeners, applied to the value field; because it locks
     * the same state object, it cannot interleave with a listener or waiter update on that state.
     */
    public open fun casValue(state: FutureState, expect: Any?, update: Any?): Boolean {
        synchronized(state) {
            if (state.value !== expect) {
                return false
            }
            state.value = update
        }
        return true
    }

    /**
     * Identity compare-and-set on the waiter chain, sharing the state's lock with the other cas
     * and swap methods.
     */
    public open fun casWaiters(state: FutureState, expect: WaiterNode?, update: WaiterNode?): Boolean {
        synchronized(state) {
            if (state.waiters !== expect) {
                return false
            }
            state.waiters = update
        }
        return true
    }

    // Replaces the listener chain with the tombstone and returns the previous chain.
    public open fun swapListeners(state: FutureState): ListenerNode? {
        val tombstone = ListenerNode.TOMBSTONE
        return synchronized(state) {
            val current = state.listeners
            // The write is skipped when the chain already holds the tombstone, so a second call
            // returns the tombstone itself; callers can use that to tell that the listeners were
            // already taken.
            if (current !== tombstone) {
                state.listeners = tombstone
            }
            current
        }
    }

    // Replaces the waiter chain with the tombstone and returns the previous chain.
    public open fun swapWaiters(state: FutureState): WaiterNode? {
        val tombstone = WaiterNode.TOMBSTONE
        return synchronized(state) {
            val current = state.waiters
            // As in swapListeners, a repeated call leaves the tombstone in place and returns it,
            // so only the first caller receives the real waiter chain.
            if (current !== tombstone) {
                state.waiters = tombstone
            }
            current
        }
    }

    public companion object {
        /**
         * Shared by hostView, which sets it through two setters on every hosted view, and by
         * hostViewWithDefaults, which hands it to the restart scope after running.
         */
        @JvmField
        public val defaultCallback: DefaultCallback = DefaultCallback(2.toByte())

        @JvmField
        public val firstBlock: ComposableBlock = ComposableBlock(-1123063806, ContentLambda(12.toByte()), false)

        @JvmField
        public val secondBlock: ComposableBlock = ComposableBlock(-1939111036, ContentLambda(13.toByte()), false)

        @JvmField
        public val fourthBlock: ComposableBlock = ComposableBlock(706628975, ContentLambda(20.toByte()), false)

        @JvmField
        public val fifthBlock: ComposableBlock = ComposableBlock(-1909486133, ContentLambda(21.toByte()), false)

        @JvmField
        public val sixthBlock: ComposableBlock = ComposableBlock(-240772544, ContentLambda(22.toByte()), false)

        @JvmField
        public val seventhBlock: ComposableBlock = ComposableBlock(-1920312436, ContentLambda(23.toByte()), false)

        @JvmField
        public val eighthBlock: ComposableBlock = ComposableBlock(983615465, ContentLambda(24.toByte()), false)

        @JvmField
        public val ninthBlock: ComposableBlock = ComposableBlock(1293448865, ContentLambda(25.toByte()), false)

        @JvmField
        public val tenthBlock: ComposableBlock = ComposableBlock(-1107184545, ContentLambda(26.toByte()), false)

        @JvmField
        public val selectorLambda: SortLambda = SortLambda(27.toByte())

        @JvmField
        public val emptyHolder: NullableHolder = NullableHolder(null)

        @JvmField
        public val keyedLambda: KeyedLambda = KeyedLambda(2.toByte())

        /**
         * A table with size zero and empty key and value arrays, shared so callers need not
         * allocate an empty instance.
         */
        @JvmField
        public val emptyTable: LongObjectTable = LongObjectTable(0, LongArray(0), arrayOfNulls<Any>(0))

        @JvmField
        public val sizedBuffer: SizedBuffer = SizedBuffer(1022)

        /**
         * Keeps the entries of first that second also contains, in first's order. Example: first
         * {1, 5, 9} and second {5, 9, 12} give {5, 9}. If either argument is null the result is
         * CommandSet.EMPTY rather than null.
         */
        @JvmStatic
        public fun intersect(first: CommandSet?, second: CommandSet?): CommandSet {
            if (first != null) {
                val flags = first.flags
                if (second != null) {
                    val builder = CommandSetBuilder()
                    var index = 0
                    while (index < flags.entries.size()) {
                        if (second.contains(flags.get(index))) {
                            builder.add(flags.get(index))
                        }
                        index++
                    }
                    return builder.build()
                }
            }
            return CommandSet.EMPTY
        }

        /**
         * The cast assumes the handle is an AttachableNode and fails otherwise; detached nodes are
         * left alone, so calling this before attach has no effect.
         */
        @JvmStatic
        public fun invalidateLayer(node: NodeHandle) {
            if ((node as AttachableNode).node.isAttached) {
                NodeHelpers.requireCoordinator(node, 1).invalidateLayer()
            }
        }

        /**
         * The tag element is added after whatever the modifier already holds, so it comes last in
         * the chain.
         */
        @JvmStatic
        public fun withTag(modifier: Modifier, tag: Any?): Modifier {
            return modifier.then(TagElement(tag))
        }

        /**
         * Fast path: if every element passes the SimpleLambda check, the modifier is returned as
         * is and no group is opened. Otherwise the chain is folded from the empty Modifier through
         * ModifierMaterializer inside a replace group, so the composer's slot layout differs only
         * between these two cases.
         */
        @JvmStatic
        public fun materialize(composer: Composer, modifier: Modifier): Modifier {
            if (modifier.all(SimpleLambda(5.toByte()))) {
                return modifier
            }
            composer.startReplaceGroup(1219399079)
            val folder = ModifierMaterializer(composer, 8.toByte())
            val result = modifier.foldIn(Modifier, folder) as Modifier
            composer.endReplaceGroup()
            return result
        }

        /**
         * Adds an outer replace group around materialize so callers get a stable group whichever
         * path materialize takes inside.
         */
        @JvmStatic
        public fun materializeModifier(composer: Composer, modifier: Modifier): Modifier {
            composer.startReplaceGroup(439770924)
            val result = materialize(composer, modifier)
            composer.endReplaceGroup()
            return result
        }

        /**
         * Builds the state to adopt from newState, keeping parts of oldState that the exclusions
         * ask to retain. The timeline step runs first, then tracks, then volume, each working on
         * the result of the step before.
         */
        @JvmStatic
        public fun mergePlayerState(
            oldState: PlayerState,
            newState: PlayerState,
            exclusions: ExclusionFlags,
            commands: CommandSet,
            preserveVolume: Boolean,
            controller: ControllerRecord,
        ): PlayerState {
            var merged = newState
            // The old timeline is kept only when it is excluded and command 17 is in the available
            // set; otherwise newState's timeline stands.
            if (exclusions.excludeTimeline && commands.contains(17)) {
                val info = controller.info
                val interfaceVersion = info.interfaceVersion()
                val timeline = oldState.timeline
                // Checks the new media item index against the old timeline. Example: old timeline
                // of 3 windows and new index 5 gives outOfBounds = true; an empty old timeline
                // never counts as out of bounds.
                val outOfBounds = !timeline.isEmpty() &&
                    newState.sessionPositionInfo.positionInfo.mediaItemIndex >= timeline.windowCount()
                // Sessions reporting an interface version below 10 are tolerated: the mismatch is
                // logged and the timeline is replaced by MediaTimeline.EMPTY. Newer sessions go to
                // checkState instead, with outOfBounds as the failing condition.
                if (interfaceVersion < 10 && outOfBounds) {
                    UiHelpers.logWarning(
                        "MediaUtils",
                        MessageBuilders.startMessage(
                            interfaceVersion,
                            "Inconsistent update from legacy session (interface version=",
                            "). Index ",
                        )
                            .append(newState.sessionPositionInfo.positionInfo.mediaItemIndex)
                            .append(" is out of bounds of timeline (size=").append(timeline.windowCount())
                            .append("). Discarding stale timeline to prevent crash.").toString(),
                    )
                    merged = newState.copyWithTimeline(MediaTimeline.EMPTY)
                } else {
                    Checks.checkState(
                        "Invalid PlayerInfo update, old index: " + oldState.sessionPositionInfo.positionInfo.mediaItemIndex +
                            " (count=" + timeline.windowCount() + "), new index = " +
                            newState.sessionPositionInfo.positionInfo.mediaItemIndex + ", sent from " + info.packageName() +
                            ", interface version=" + info.interfaceVersion(),
                        !outOfBounds,
                    )
                    // Reached when the index fits, or through checkState for a newer session; the
                    // merged state then carries the old timeline.
                    merged = newState.copyWithTimeline(timeline)
                }
            }
            // Tracks are restored from oldState only when excluded and command 17's sibling check,
            // command 30, is available.
            if (exclusions.excludeTracks && commands.contains(30)) {
                merged = merged.copyWithTracks(oldState.currentTracks)
            }
            // The zero test reads newState.volume, while the rebuilt state takes every other field
            // from merged and only previousVolume from oldState.
            if (preserveVolume && newState.volume == 0.0F) {
                val previousVolume = oldState.previousVolume
                val sessionPosition = merged.sessionPositionInfo
                val timeline = merged.timeline
                // Same bounds rule as above, applied to merged's own timeline and position; an
                // empty timeline always passes.
                val indexValid = !(!timeline.isEmpty() && sessionPosition.positionInfo.mediaItemIndex >= timeline.windowCount())
                ArgChecks.checkArgument(indexValid)
                return PlayerState(
                    merged.playerError,
                    merged.mediaItemTransitionReason,
                    sessionPosition,
                    merged.oldPositionInfo,
                    merged.newPositionInfo,
                    merged.discontinuityReason,
                    merged.playbackParameters,
                    merged.repeatMode,
                    merged.shuffleModeEnabled,
                    merged.videoSize,
                    timeline,
                    merged.timelineChangeReason,
                    merged.playlistMetadata,
                    merged.volume,
                    previousVolume,
                    merged.audioAttributes,
                    merged.deviceVolume,
                    merged.captions,
                    merged.deviceInfo,
                    merged.playbackState,
                    merged.deviceMuted,
                    merged.playWhenReady,
                    merged.playWhenReadyChangeReason,
                    merged.playbackSuppressionReason,
                    merged.stateFlags,
                    merged.isPlaying,
                    merged.isLoading,
                    merged.mediaMetadata,
                    merged.seekBackIncrementMs,
                    merged.seekForwardIncrementMs,
                    merged.maxSeekToPreviousPositionMs,
                    merged.currentTracks,
                    merged.trackSelection,
                )
            }
            return merged
        }

        /**
         * The mask selects defaults: bit 4 forces UiDefaults.boxCenter over the passed alignment,
         * and bit 0x10 forces alpha 1.0. Example: mask 0x14 ignores both alignment and alpha, and
         * mask 0 uses both as given.
         */
        @JvmStatic
        public fun paintModifier(
            modifier: Modifier,
            painter: ImagePainter,
            alignment: BoxAlignment?,
            scale: ScaleMode,
            alpha: Float,
            tint: TintFilter?,
            mask: Int,
        ): Modifier {
            val resolvedAlignment = if ((mask and 4) != 0) UiDefaults.boxCenter else alignment
            val resolvedAlpha = if ((mask and 0x10) != 0) 1.0F else alpha
            return modifier.then(PainterElement(painter, resolvedAlignment, scale, resolvedAlpha, tint))
        }

        /**
         * Filter choice: without fullDecode the default filter is used; with fullDecode, limited
         * picks the limited filter and otherwise no filter is passed. A parse that yields no
         * entries returns null, the same as a failed parse.
         */
        @JvmStatic
        public fun peekMetadata(input: StreamInput, fullDecode: Boolean, limited: Boolean): ParsedMetadata? {
            val predicate = if (!fullDecode) FramePredicates.defaultFilter else if (limited) FramePredicates.limitedFilter else null
            val metadata = MetadataParser(25.toByte()).parse(input, predicate, 0)
            if (metadata != null && metadata.entries.size != 0) {
                return metadata
            }
            return null
        }

        // Each seek point takes 18 bytes; a sample number of -1 marks a placeholder that ends the table.
        @JvmStatic
        public fun readSeekTable(reader: ByteReader): SeekPoints {
            // One byte precedes the 24-bit length and is skipped unread.
            reader.skip(1)
            val length = reader.readInt24()
            // The end offset is fixed before any point is read, so the final skip lands exactly
            // after the block however early the loop stops.
            val end = reader.position.toLong() + length
            // Integer division drops any remainder. Example: length 40 gives 2 points, and the 4
            // leftover bytes are consumed by the skip at the end.
            val count = length / 18
            var samples = LongArray(count)
            var offsets = LongArray(count)
            for (index in 0 until count) {
                val sample = reader.readLong()
                // A placeholder trims both arrays to the points read so far; its sample has
                // already been read, and the rest of its bytes are left for the final skip.
                if (sample == -1L) {
                    samples = samples.copyOf(index)
                    offsets = offsets.copyOf(index)
                    break
                }
                samples[index] = sample
                offsets[index] = reader.readLong()
                // Eight bytes of sample and eight of offset plus these two make up the 18-byte
                // entry.
                reader.skip(2)
            }
            // Moves past anything not yet read, such as placeholder entries or a short remainder,
            // so the reader ends at the block boundary.
            reader.skip((end - reader.position).toInt())
            return SeekPoints(samples, offsets, 16.toByte())
        }

        /**
         * The exception built by TextOps.illegalState is thrown here, so callers get a non-null
         * owner or an exception, never null.
         */
        @JvmStatic
        public fun requireOwner(node: UiNode): NodeOwner {
            val owner = node.owner
            if (owner == null) {
                throw TextOps.illegalState("Required value was null.")
            }
            return owner
        }

        /**
         * A start index of -1 means no start position is given. When command 20 is available the
         * whole list is passed to the player; otherwise only the first item is set, and an empty
         * list sets nothing.
         */
        @JvmStatic
        public fun setMediaItems(player: PlayerControl, items: StartingItems) {
            val startIndex = items.startIndex
            val startPositionMs = items.startPositionMs
            val list = items.items
            if (startIndex == -1) {
                if (player.isCommandAvailable(20)) {
                    player.setItems(list)
                    return
                }
                if (!list.isEmpty()) {
                    player.setItem(list.get(0) as MediaEntry)
                    return
                }
            } else {
                // With a start index, the full-list call receives both index and position, but the
                // single-item fallback receives only the position and always uses the first item,
                // whatever the index is.
                if (player.isCommandAvailable(20)) {
                    player.setItemsAt(list, items.startIndex, startPositionMs)
                    return
                }
                if (!list.isEmpty()) {
                    player.setItemAt(list.get(0) as MediaEntry, startPositionMs)
                }
            }
        }

        // The low six bits carry the color space id; spaces the platform can't handle fall back to sRGB.
        @JvmStatic
        public fun toSupportedColor(color: Long): Long {
            val spaceBits = 0x3fL and color
            val spaceId = spaceBits.toInt()
            // Ids 0 to 15 are returned unchanged, including the color's other bits.
            if (spaceId <= 15) {
                return color
            }
            if (spaceId == ColorSpaceRegistry.legacySpace.id) {
                return ColorHelpers.toSrgb(color)
            }
            // The branch is taken when the space is neither the HLG nor the PQ space, or when the
            // SDK level is at least 34; HLG and PQ colors on older levels drop to the sRGB
            // conversion at the end.
            if (spaceId != ColorSpaceRegistry.hlgSpace.id && spaceId != ColorSpaceRegistry.pqSpace.id ||
                Build.VERSION.SDK_INT >= 34
            ) {
                if (spaceId == ColorSpaceRegistry.recentSpace.id && Build.VERSION.SDK_INT < 36) {
                    return ColorHelpers.toSrgb(color)
                }
                // Clears the six id bits with -64 and writes the id minus one. Example: id 20
                // becomes 19 and the upper bits are kept.
                return (color and -64L) or (spaceBits - 1L)
            }
            return ColorHelpers.toSrgb(color)
        }

        /**
         * The recent, Lab and XYZ spaces are first converted into sRGB, then every color passes
         * through toSupportedColor, so the result already has toSupportedColor's fallbacks
         * applied.
         */
        @JvmStatic
        public fun toDisplayColor(color: Long): Long {
            val spaceId = (0x3fL and color).toInt()
            if (spaceId != ColorSpaceRegistry.recentSpace.id && spaceId != ColorSpaceRegistry.labSpace.id &&
                spaceId != ColorSpaceRegistry.xyzSpace.id
            ) {
                return toSupportedColor(color)
            }
            return toSupportedColor(ColorOps.convert(color, ColorSpaceRegistry.srgbSpace))
        }

        /**
         * Emits a node that hosts a view built by factory. The dirty bits record which arguments
         * may have changed; when nothing has, the body is skipped and the existing node is kept.
         */
        @JvmStatic
        public fun hostView(changed: Int, composer: Composer, modifier: Modifier, factory: Function1<*, *>) {
            composer.startRestartGroup(-180024211)
            // A zero in the factory's changed bits means the caller gave no information, so the
            // instance is checked here: 4 marks it changed, 2 unchanged.
            val dirty = if ((changed and 6) == 0) {
                (if (composer.changedInstance(factory)) 4 else 2) or changed
            } else {
                changed
            }
            // The modifier gets the same treatment with 32 or 16, and 0x180 is always set.
            // Example: changed = 0 with nothing new gives 2 | 16 | 0x180 = 402.
            var dirtyAll = (if ((changed and 0x30) == 0) dirty or (if (composer.changed(modifier)) 32 else 16) else dirty) or 0x180
            val updateBits = changed and 0xc00
            val callback = defaultCallback
            // Both callback bit groups are checked against the same defaultCallback, since this
            // function always installs that callback.
            if (updateBits == 0) {
                dirtyAll = dirtyAll or (if (composer.changedInstance(callback)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirtyAll = dirtyAll or (if (composer.changedInstance(callback)) 16384 else 8192)
            }
            // Continuing the example: 402 + 1024 + 8192 = 9618, and 9618 and 0x2493 equals 9362,
            // so the test is false and the body may be skipped. A changed factory sets 4 instead
            // of 2, the masked value no longer equals 9362, and the body runs.
            if (composer.shouldExecute(dirtyAll and 1, (dirtyAll and 0x2493) != 9362)) {
                // Captured outside the inner replace group, so it differs from innerKeyHash below;
                // this one goes to the node through SetCompositeKeyHash, while the inner one goes
                // to the ViewFactory.
                val keyHash = composer.compositeKeyHashCode.hashCode()
                // The four marker elements are appended after the caller's modifier before
                // materializing.
                val materialized = materializeModifier(
                    composer,
                    modifier.then(FocusMarker.INSTANCE).then(PointerMarker.INSTANCE).then(KeyMarker.INSTANCE)
                        .then(LayoutMarker.INSTANCE),
                )
                val density = composer.consume(UiLocals.localDensity) as ScreenDensity
                val layoutDirection = composer.consume(UiLocals.localLayoutDirection) as LayoutDir
                val localMap = composer.currentCompositionLocalMap
                val lifecycle = composer.consume(LifecycleLocals.localLifecycleOwner) as LifecycleHolder
                val savedState = composer.consume(SavedStateLocals.localSavedState) as SavedStateHolder
                composer.startReplaceGroup(1314774735)
                val factoryBits = dirtyAll and 0xe
                val innerKeyHash = composer.compositeKeyHashCode.hashCode()
                val context = composer.consume(AndroidLocals.localContext) as Context
                val parentContext = UiHelpers.rememberParentContext(composer)
                val registry = composer.consume(RegistryLocals.localStateRegistry) as StateRegistry
                val view = composer.consume(AndroidLocals.localView) as View
                // Factory term, traced: bits 4 always count as changed; bits 2 give 2 xor 6 = 4,
                // which is not above 4, so the factory is treated as unchanged without asking the
                // composer; bits 0 give 6, so composer.changed(factory) decides. The Boolean or
                // does not short-circuit, so every other check runs on each pass.
                val invalid = composer.changedInstance(context) or
                    ((((factoryBits and 0xe) xor 6) > 4 && composer.changed(factory)) || (factoryBits and 6) == 4) or
                    composer.changedInstance(parentContext) or composer.changedInstance(registry) or
                    composer.changed(innerKeyHash) or composer.changedInstance(view)
                var remembered = composer.rememberedValue()
                // The ViewFactory is rebuilt when any input changed or nothing is remembered yet;
                // otherwise the remembered one is reused, which keeps the same factory across
                // recompositions.
                if (invalid || remembered === Composer.Empty) {
                    remembered = ViewFactory(context, factory, parentContext, registry, innerKeyHash, view)
                    composer.updateRememberedValue(remembered)
                }
                val nodeFactory = remembered as Function0<*>
                // The node is created through the remembered factory only while inserting; later
                // passes reuse the node and only run the setters below.
                composer.startGroup(125, 1, null, null)
                composer.nodeExpected = true
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                // The setters run in a fixed order, pushing locals, the materialized modifier,
                // density, lifecycle, saved state, layout direction, key hash and the callback
                // into the node.
                ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                ComposerSetters.set(composer, materialized, ViewSetter(3.toByte()))
                ComposerSetters.set(composer, density, ViewSetter(4.toByte()))
                ComposerSetters.set(composer, lifecycle, ViewSetter(5.toByte()))
                ComposerSetters.set(composer, savedState, ViewSetter(6.toByte()))
                ComposerSetters.set(composer, layoutDirection, ViewSetter(0.toByte()))
                ComposerSetters.set(composer, keyHash, UiNodes.SetCompositeKeyHash)
                // The same defaultCallback is installed through two different setters.
                ComposerSetters.set(composer, callback, ViewSetter(1.toByte()))
                ComposerSetters.set(composer, callback, ViewSetter(2.toByte()))
                composer.endNode()
                composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
            // When a restart scope exists, it re-runs hostView with the original arguments and
            // changed bits.
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope(HostViewRestarter(factory, modifier, changed, 0.toByte()))
            }
        }

        /**
         * dirty marks only the factory, from a fresh instance check, and forces 0x180; onUpdate
         * and the changed bits for the modifier are not checked here.
         */
        @JvmStatic
        public fun hostViewWithDefaults(
            factory: Function1<*, *>,
            modifier: Modifier,
            onUpdate: Function1<*, *>,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-1783766393)
            val dirty = (if (composer.changedInstance(factory)) 4 else 2) or changed or 0x180
            var update: Function1<*, *> = onUpdate
            // Skip test for three groups: dirty and 0x93 equals 146 only when bit 0 is clear and
            // the factory and modifier groups read as unchanged.
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                // 0x6c30 fills the modifier and both callback bit groups, so hostView skips those
                // checks and compares only the factory bits passed in.
                hostView((dirty and 0xe) or 0x6c30, composer, modifier, factory)
                // After running, the restart scope receives defaultCallback in place of onUpdate;
                // on a skipped pass it keeps onUpdate.
                update = defaultCallback
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope(DefaultHostRestarter(factory, modifier, update, changed))
            }
        }

        @JvmStatic
        public fun communityPicksSection(
            sectionKey: String,
            horizontalPadding: Float,
            onOpen: Function1<*, *>,
            composer: Composer,
            changed: Int,
        ) {
            // Each argument adds 4, 32 or 256 when changed and 2, 16 or 128 when not; the caller's
            // changed bits are ORed in as well.
            composer.startRestartGroup(1048835590)
            val dirty = changed or (if (composer.changed(sectionKey)) 4 else 2) or
                (if (composer.changed(horizontalPadding)) 32 else 16) or
                (if (composer.changedInstance(onOpen)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val context = composer.consume(AndroidLocals.localContext) as Context
                // Collecting the account flow makes this section recompose when sign-in changes.
                val accountState = FlowStates.collectAsState(
                    AppSupport.from(context).account.state as MutableStateFlow<*>,
                    composer,
                )
                // Three values are remembered in a fixed order: a coroutine scope, the picks list
                // (null while not loaded) and a failure flag. The slot order must stay the same on
                // every pass.
                val empty = Composer.Empty
                var scopeValue = composer.rememberedValue()
                if (scopeValue === empty) {
                    scopeValue = Effects.createScope(EmptyCoroutineContext, composer)
                    composer.updateRememberedValue(scopeValue)
                }
                val scope = scopeValue as CoroutineScope
                var picksValue = composer.rememberedValue()
                if (picksValue === empty) {
                    picksValue = mutableStateOf<Any?>(null)
                    composer.updateRememberedValue(picksValue)
                }
                val picks = picksValue as MutableState<Any?>
                var failedValue = composer.rememberedValue()
                if (failedValue === empty) {
                    failedValue = mutableStateOf(false)
                    composer.updateRememberedValue(failedValue)
                }
                val loadFailed = failedValue as MutableState<Any?>
                val signedIn = (accountState.value as AccountState).signedInUser != null
                val signedInKey: Boolean = signedIn
                // The loader is rebuilt when sign-in or context changes, or when sectionKey is
                // marked changed (factory-style bits equal to 4).
                val loaderInvalid = composer.changed(signedIn) or composer.changedInstance(context) or
                    ((dirty and 0xe) == 4)
                var loader = composer.rememberedValue()
                if (loaderInvalid || loader === empty) {
                    loader = CommunityPicksLoader(signedIn, loadFailed, context, sectionKey, picks, null)
                    composer.updateRememberedValue(loader)
                }
                // Keyed on signedIn and sectionKey, so the loader restarts when either changes; a
                // rebuilt loader alone does not restart it.
                Effects.launchedEffect2(signedInKey, sectionKey, loader as Function2<*, *, *>, composer)
                val base = Modifier
                val outerModifier = UiHelpers.padding(base, 0.0F, 12.0F, 0.0F, 0.0F, 13)
                val columnStart = Alignment.Start
                val top = Arrangement.Top
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(top, columnStart, composer, 0)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, outerModifier)
                // Outer column node: it measures with the column policy and receives locals, key
                // hash and the materialized modifier through the setters below.
                composer.startReusableNode()
                val nodeFactory = UiNode.constructorRef
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = UiNodes.SetMeasurePolicy
                ComposerSetters.set(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = UiNodes.SetResolvedCompositionLocals
                ComposerSetters.set(composer, localMap, setLocalMap)
                val setKeyHash = UiNodes.SetCompositeKeyHash
                ComposerSetters.set(composer, keyHash, setKeyHash)
                ComposerSetters.updater(composer)
                val setModifier = UiNodes.SetModifier
                ComposerSetters.set(composer, materialized, setModifier)
                // Header column with the given horizontal padding, holding the title and subtitle.
                val headerModifier = UiHelpers.paddingSymmetric(base, horizontalPadding, 0.0F, 2)
                val headerPolicy = ColumnPolicies.columnMeasurePolicy(top, columnStart, composer, 0)
                val headerKeyHash = composer.compositeKeyHashCode.hashCode()
                val headerLocalMap = composer.currentCompositionLocalMap
                val headerMaterialized = materializeModifier(composer, headerModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, headerPolicy, setMeasurePolicy)
                ComposerSetters.set(composer, headerLocalMap, setLocalMap)
                ComposerSetters.set(composer, headerKeyHash, setKeyHash)
                ComposerSetters.set(composer, headerMaterialized, setModifier)
                TextViews.text(
                    "From the community", null, ColorPalette.onSurface, 0L, 0L, null, 0L, 0, false, 0, 0,
                    StringResources.sectionTitle, composer, 6, 0, 131066,
                )
                // The subtitle text depends only on sign-in; signed-out users see a sign-in prompt
                // instead of the description.
                val subtitle = if (signedIn) {
                    "Series the Brightleaf community is saving and reading. Updated every six hours."
                } else {
                    "Sign in to Brightleaf to see what other readers are saving and reading."
                }
                val muted = ColorPalette.muted
                TextViews.text(
                    subtitle, UiHelpers.padding(base, 0.0F, 2.0F, 0.0F, 0.0F, 13), muted, 0L, 0L, null, 0L, 0, false,
                    0, 0, StringResources.caption, composer, 48, 0, 131064,
                )
                // Closes the header node; everything below goes into the outer column.
                composer.endNode()
                // The states are checked in order: signed out, then failed, then still loading
                // (null), then empty, then a list. Each branch has its own replace group, so
                // switching states replaces the content instead of reusing the previous branch's
                // slots. Signed-out users get an empty group.
                if (!signedIn) {
                    composer.startReplaceGroup(-511563312)
                    composer.endReplaceGroup()
                } else if (loadFailed.value as Boolean) {
                    composer.startReplaceGroup(-511533490)
                    TextViews.text(
                        "Community picks couldn't be loaded right now.",
                        UiHelpers.paddingBoth(base, horizontalPadding, 8.0F), muted, 0L, 0L, null, 0L, 0, false, 0, 0,
                        StringResources.body, composer, 6, 0, 131064,
                    )
                    composer.endReplaceGroup()
                } else if (picks.value as List<*>? == null) {
                    composer.startReplaceGroup(399147106)
                    val loadingModifier = UiHelpers.paddingBoth(base, horizontalPadding, 12.0F)
                    val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.Top, composer, 0)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocalMap = composer.currentCompositionLocalMap
                    val rowMaterialized = materializeModifier(composer, loadingModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, rowPolicy, setMeasurePolicy)
                    ComposerSetters.set(composer, rowLocalMap, setLocalMap)
                    ComposerSetters.set(composer, rowKeyHash, setKeyHash)
                    ComposerSetters.set(composer, rowMaterialized, setModifier)
                    Progress.spinner(Sizes.size(base, 16.0F), ColorPalette.accent, 2.0F, 0L, 0, 0.0F, composer, 390, 56)
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    val value = picks.value as List<*>
                    // An empty list is a successful load with no results and gets its own message,
                    // distinct from the failure text.
                    if (value.isEmpty()) {
                        composer.startReplaceGroup(-511162048)
                        TextViews.text(
                            "No community picks yet. They appear as readers save series.",
                            UiHelpers.paddingBoth(base, horizontalPadding, 8.0F), muted, 0L, 0L, null, 0L, 0, false, 0,
                            0, StringResources.body, composer, 6, 0, 131064,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(399160548)
                        val contentPadding = EdgePadding(horizontalPadding, 10.0F, horizontalPadding, 10.0F)
                        val spacing = Spacing(12.0F, AlignmentLambda(23.toByte()))
                        // The row content is rebuilt when the scope or context changes or when
                        // onOpen is marked changed ((dirty and 0x380) == 256).
                        val contentInvalid = composer.changedInstance(scope) or composer.changedInstance(context) or
                            ((dirty and 0x380) == 256)
                        var content = composer.rememberedValue()
                        if (contentInvalid || content === empty) {
                            content = PicksListContent(picks, scope, context, onOpen)
                            composer.updateRememberedValue(content)
                        }
                        CommonUi.lazyRow(
                            null, null, contentPadding, false, spacing, null, null, false, null,
                            content as Function1<*, *>, composer, 24576, 491,
                        )
                        composer.endReplaceGroup()
                    }
                }
                // Closes the outer column opened at the start of the body.
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                // The restart lambda carries the same three arguments and the original changed
                // bits.
                restartScope.updateScope(SectionRestarter(sectionKey, horizontalPadding, onOpen, changed, 1.toByte()))
            }
        }

        /**
         * Compares only item, period, ad group and ad index, ignoring position and timing.
         * Example: the same item at 10 s and at 20 s counts as the same position.
         */
        @JvmStatic
        public fun samePosition(first: SessionPosition, second: SessionPosition): Boolean {
            val position = first.positionInfo
            val index = position.mediaItemIndex
            val other = second.positionInfo
            return index == other.mediaItemIndex && position.periodIndex == other.periodIndex &&
                position.adGroupIndex == other.adGroupIndex && position.adIndexInAdGroup == other.adIndexInAdGroup
        }

        @JvmStatic
        public fun withDraw(modifier: Modifier, spec: DrawSpec): Modifier {
            return modifier.then(DrawElement(spec))
        }

        /**
         * Only the first component is evaluated with initial and target; any others get zeros, and
         * the vector's value is returned.
         */
        @JvmStatic
        public fun evaluateFirst(spec: VectorizedSpec, initial: Float, target: Float): Float {
            val curve = spec.curve
            val vector = FloatVector(0.0F)
            val size = vector.size()
            for (index in 0 until size) {
                vector.set(
                    curve.evaluate(if (index == 0) initial else 0.0F, if (index == 0) target else 0.0F),
                    index,
                )
            }
            return vector.value
        }

        /**
         * A maximum of Int.MAX_VALUE is read as an unbounded constraint. Vertical checks the
         * height; any other axis checks the width.
         */
        @JvmStatic
        public fun checkScrollConstraints(constraints: Long, axis: ScrollAxis) {
            if (axis == ScrollAxis.Vertical) {
                if (ConstraintBits.maxHeight(constraints) == Int.MAX_VALUE) {
                    Failures.raise("Vertically scrollable component was measured with an infinity maximum height constraints, which is disallowed. One of the common reasons is nesting layouts like LazyColumn and Column(Modifier.verticalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyColumn scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                    return
                }
            } else if (ConstraintBits.maxWidth(constraints) == Int.MAX_VALUE) {
                Failures.raise("Horizontally scrollable component was measured with an infinity maximum width constraints, which is disallowed. One of the common reasons is nesting layouts like LazyRow and Row(Modifier.horizontalScroll()). If you want to add a header before the list of items please add a header as a separate item() before the main items() inside the LazyRow scope. There could be other reasons for this to happen: your ComposeView was added into a LinearLayout with some weight, you applied Modifier.wrapContentSize(unbounded = true) or wrote a custom layout. Please try to remove the source of infinite constraints in the hierarchy above the scrolling container.")
                return
            }
        }

        @JvmStatic
        public fun withKeyHandler(modifier: Modifier, handler: KeyHandler): Modifier {
            return modifier.then(KeyHandlerElement(handler))
        }

        /**
         * A null input returns null with no warning. A string is read as the name alone; an object
         * takes its name from "name"; any other type has no name, reports a warning and returns
         * null.
         */
        @JvmStatic
        @Throws(JSONException::class)
        public fun parseContributor(json: Any?, warnings: ParseWarnings?): CreditEntry? {
            var jsonObject: JSONObject? = null
            if (json == null) {
                return null
            }
            val name: LocalizedText? = if (json is String) {
                AppSupport.parseLocalized(json, warnings)
            } else if (json is JSONObject) {
                AppSupport.parseLocalized(json.opt("name"), warnings)
            } else {
                null
            }
            if (name == null) {
                WarningLog.report(warnings, CreditEntry::class.java, "[name] is required", 12)
                return null
            }
            if (json is JSONObject) {
                jsonObject = json
            }
            // A string input gets an empty object, so identifier, sortAs, roles, position and
            // links all take their empty results.
            if (jsonObject == null) {
                jsonObject = JSONObject()
            }
            val identifier = CommonUi.optString(jsonObject, "identifier")
            // remove takes "sortAs" out of the object passed in, so the caller's JSONObject loses
            // that key.
            val sortAs = AppSupport.parseLocalized(jsonObject.remove("sortAs"), warnings)
            // Converting the roles to a set drops duplicate entries.
            val roles = CommonUi.stringList(jsonObject, "role", false).toSet()
            val position = CommonUi.optDouble(jsonObject, "position", false)
            val links = LinkParser.parseLinks(jsonObject.optJSONArray("links"), warnings)
            return CreditEntry(name, sortAs, identifier, roles, position, links)
        }

        @JvmStatic
        @Throws(JSONException::class)
        public fun parseContributors(json: Any?, warnings: ParseWarnings?): List<*> {
            // A string or object is parsed as a single contributor; an array is parsed element by
            // element; anything else, null included, gives an empty list.
            if (json !is String && json !is JSONObject) {
                if (json is JSONArray) {
                    val list = ArrayList<CreditEntry>()
                    val length = json.length()
                    for (index in 0 until length) {
                        val item = json.get(index)
                        // Entries that fail to parse are skipped. Example: ["A", {"name":"B"}, 5]
                        // yields two entries and one warning for 5.
                        val entry = parseContributor(item, warnings)
                        if (entry != null) {
                            list.add(entry)
                        }
                    }
                    return list
                }
                return emptyList<Any>()
            }
            val list = ArrayList<CreditEntry>()
            for (item in listOf(json)) {
                val entry = parseContributor(item, warnings)
                if (entry != null) {
                    list.add(entry)
                }
            }
            return list
        }

        /**
         * The first call builds the icon and stores it in collectionsIconCache; later calls return
         * the stored instance.
         */
        @JvmStatic
        public fun collectionsIcon(): VectorIcon {
            val cached = collectionsIconCache
            if (cached != null) {
                return cached
            }
            // Sets up a 24 by 24 canvas and viewport; the icon is drawn in black.
            val builder = IconBuilder("Outlined.Collections", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96)
            val fill = SolidFill(ColorOps.black)
            val path = IconPathBuilder(1.toByte())
            // The first subpath outlines a frame with an inner rectangle from (8, 4) to (20, 16)
            // inside a rounded outer edge.
            path.moveTo(20.0F, 4.0F)
            path.verticalLineToRelative(12.0F)
            path.lineTo(8.0F, 16.0F)
            path.lineTo(8.0F, 4.0F)
            path.horizontalLineToRelative(12.0F)
            path.moveToRelative(0.0F, -2.0F)
            path.lineTo(8.0F, 2.0F)
            path.curveToRelative(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F)
            path.verticalLineToRelative(12.0F)
            path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
            path.horizontalLineToRelative(12.0F)
            path.curveToRelative(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F)
            path.lineTo(22.0F, 4.0F)
            path.curveToRelative(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F)
            path.close()
            // Second subpath: a zigzag starting at (11.5, 11.67), closed through (19, 15) and (9,
            // 15).
            path.moveTo(11.5F, 11.67F)
            path.lineToRelative(1.69F, 2.26F)
            path.lineToRelative(2.48F, -3.1F)
            Shortcuts.closeSegment(path, 19.0F, 15.0F, 9.0F, 15.0F)
            // Third subpath: an L-shaped edge from (2, 6) along the left and bottom, closed back
            // through (4, 6) and (2, 6).
            path.moveTo(2.0F, 6.0F)
            path.verticalLineToRelative(14.0F)
            path.curveToRelative(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F)
            path.horizontalLineToRelative(14.0F)
            path.verticalLineToRelative(-2.0F)
            path.lineTo(4.0F, 20.0F)
            Shortcuts.closeSegment(path, 4.0F, 6.0F, 2.0F, 6.0F)
            IconBuilder.addPath(builder, path.nodes, fill)
            val icon = builder.build()
            collectionsIconCache = icon
            return icon
        }

        /**
         * The future and completer point at each other before the callback runs. The tag defaults
         * to the callback's class and is replaced only when attach returns a non-null tag.
         */
        @JvmStatic
        public fun futureFrom(callback: CompleterCallback): CompleterFuture {
            val completer = FutureCompleter()
            completer.cancellation = CancelHandle()
            val future = CompleterFuture(completer)
            completer.future = future
            completer.tag = callback.javaClass
            try {
                val tag = callback.attach(completer)
                if (tag != null) {
                    completer.tag = tag
                    return future
                }
                return future
            } catch (e: Exception) {
                future.delegate.failWith(e)
                return future
            }
        }

        /**
         * Returns null when the parent data is absent or is not LayoutIdData.
         */
        @JvmStatic
        public fun layoutIdOf(measurable: LayoutMeasurable): Any? {
            val data = measurable.parentData()
            val idData = if (data is LayoutIdData) data else null
            if (idData != null) {
                return idData.layoutId
            }
            return null
        }

        // Extrapolates the playback position from the last session update when it is newer than the local one.
        @JvmStatic
        public fun estimatePosition(state: PlayerState, currentPositionMs: Long, lastUpdateTimeMs: Long, elapsedOverrideMs: Long): Long {
            val session = state.sessionPositionInfo
            // The session snapshot is used when it is the default one or when the local update is
            // older than the session's event time.
            val useSession = session.equals(SessionPosition.DEFAULT) || lastUpdateTimeMs < session.eventTimeMs
            if (!state.isPlaying) {
                // When paused, the session position is returned as is; the sentinel
                // -9223372036854775807 (Long.MIN_VALUE + 1) in currentPositionMs also forces the
                // session value.
                if (useSession || currentPositionMs == -9223372036854775807L) {
                    return session.positionInfo.positionMs
                }
            } else if (useSession || currentPositionMs == -9223372036854775807L) {
                // With the sentinel as the override, elapsed time is measured from the session
                // event to now; any other override is used directly.
                val elapsed = if (elapsedOverrideMs == -9223372036854775807L) {
                    SystemClock.elapsedRealtime() - session.eventTimeMs
                } else {
                    elapsedOverrideMs
                }
                // Example: position 10000, elapsed 2000, speed 1.5 gives 13000; with a duration of
                // 12000 the result is capped at 12000.
                val estimated = session.positionInfo.positionMs + (elapsed * state.playbackParameters.speed).toLong()
                val durationMs = session.durationMs
                if (durationMs != -9223372036854775807L) {
                    return Math.min(estimated, durationMs)
                }
                return estimated
            }
            // Reached when the local position is newer and usable, whether playing or not.
            return currentPositionMs
        }
    }
}
