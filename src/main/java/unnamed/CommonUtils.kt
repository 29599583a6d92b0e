/*
 * Collects shared helpers: an index navigator base whose look-ahead methods are built from two
 * abstract single steps, JSON read and write helpers that treat empty values as absent, Compose
 * screens and rows for feeds, categories and sources, walks over the modifier node tree in both
 * directions, and byte-level helpers for media headers, zlib data and little-endian I/O. Most
 * helpers are stateless companion functions. The shared state is the icon cache fields, which the
 * icon builders fill on first use. Every composable function follows one pattern: open a restart
 * group, fold per-parameter change bits into a dirty mask, run the body or skip to the group end,
 * then register a restart lambda that calls the same function again. JSON wrapping and unwrapping
 * recurse through each other, so maps and lists can nest to any depth.
 */
package unnamed

import androidx.compose.ui.node.TraversableNode.Companion.TraverseDescendantsAction as TraversalAction
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import unnamed.NodeTraversal as NodeUtils
import androidx.compose.ui.graphics.vector.ImageVector as VectorIcon
import androidx.compose.ui.graphics.vector.PathNode.LineTo as LineToNode
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo as RelativeLineToNode
import androidx.compose.ui.Alignment
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Modifier
import android.content.Context
import android.content.pm.ResolveInfo
import android.os.Parcelable
import android.view.inputmethod.ExtractedText
import java.io.Serializable
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.charset.Charset
import java.util.Arrays
import java.util.Locale
import java.util.Objects
import java.util.SortedSet
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray
import org.json.JSONObject
import unnamed.MuxerTrackInfo as TrackInfo
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.ByteArrayOutputStream
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import android.text.TextPaint

/**
 * Base for index navigators that only supply single steps. Subclasses implement previousIndex and
 * nextIndex, with -1 meaning there is no index, and the four interface methods are derived from
 * those two steps.
 */
abstract class CommonUtils : IndexNavigator {

    /**
     * Returns the previous index only when yet another index lies before it. Example over indices
     * 0..4: from 2 the step gives 1, and 1 still has 0 before it, so 1 is returned. From 1 the
     * step gives 0, which has nothing before it, so the result is -1.
     */
    override fun previousWithMoreBefore(i: Int): Int {
        val i1 = previousIndex(i)
        return if (i1 == -1 || previousIndex(i1) == -1) -1 else i1
    }

    /**
     * Mirror of previousWithMoreBefore. From the last-but-one index the first step succeeds but
     * the following step returns -1, so the result there is -1 as well.
     */
    override fun nextWithMoreAfter(i: Int): Int {
        val i1 = nextIndex(i)
        return if (i1 == -1 || nextIndex(i1) == -1) -1 else i1
    }

    /**
     * Plain single steps: a -1 from the abstract methods passes straight through to the caller.
     */
    override fun next(i: Int): Int = nextIndex(i)

    override fun previous(i: Int): Int = previousIndex(i)

    /**
     * Must return -1 when i has no predecessor, because every derived method uses that value to
     * stop.
     */
    abstract fun previousIndex(i: Int): Int

    abstract fun nextIndex(i: Int): Int

    companion object {
        /**
         * Filled on the first call of imageIcon and returned by later calls. The arrow and play
         * icon fields below work the same way with their own builders, and each is null until its
         * builder has run.
         */
        @JvmField
        var cachedImageIcon: VectorIcon? = null

        @JvmField
        var cachedKeyboardArrowRightIcon: VectorIcon? = null

        @JvmField
        var cachedIconD: VectorIcon? = null

        @JvmField
        var cachedPlayArrowIcon: VectorIcon? = null

        @JvmField
        var cachedIconF: VectorIcon? = null

        @JvmField
        var cachedIconI: VectorIcon? = null

        @JvmStatic
        fun packFloatToHighWord(v: Double): Long = packFloatBits(4294967296L, v.toFloat())

        @JvmStatic
        fun packIntToHighWord(v: Int): Long = packFloatBits(4294967296L, v.toFloat())

        /**
         * Sums the element hash codes, with null counting as 0. The result does not depend on
         * iteration order, and overflow simply wraps around. This agrees with setEquals, under
         * which equal sets hold the same elements.
         */
        @JvmStatic
        fun setHashCode(set: Set<*>): Int {
            var hash = 0
            for (item in set) {
                hash += item?.hashCode() ?: 0
            }
            return hash
        }

        @JvmStatic
        fun combineSets(set1: Set<*>, set2: ImmutableItemSet): SetUnionView {
            NullChecks.requireNonNullNamed(set1, "set1")
            NullChecks.requireNonNullNamed(set2, "set2")
            return SetUnionView(set1, set2)
        }

        @JvmStatic
        fun parseMediaType(value: String): MediaTypeInfo? {
            if (value.isEmpty()) return null
            // parts[0] always exists because split returns at least one element. A trailing ";"
            // yields an empty part, which the parameter step below drops.
            val parts = value.split(";").map { it.trim() }
            val typeParts = parts[0].split("/")
            // "text" and "text/html/x" both fail this check. A lone "/" passes, with an empty type
            // and an empty subtype.
            if (typeParts.size != 2) return null
            val normalizedType = typeParts[0].lowercase(Locale.ROOT)
            val normalizedSubtype = typeParts[1].lowercase(Locale.ROOT)
            // A parameter must split into exactly two pieces, so "a=b=c" and a bare "flag" are
            // dropped. Spaces around "=" stay in the key and in the value. When a name repeats,
            // toMap keeps its last value.
            val params = parts.drop(1).mapNotNull { param ->
                val kv = param.split("=")
                if (kv.size == 2) kv[0].lowercase(Locale.ROOT) to kv[1] else null
            }.toMap().toMutableMap()
            val charset = params["charset"]
            if (charset != null) {
                // Charset.forName throws on an unknown or illegal name. The raw value is kept in
                // that case and is still uppercased below.
                val canonical = try {
                    Charset.forName(charset).name()
                } catch (e: Exception) {
                    charset
                }
                params["charset"] = canonical.uppercase(Locale.ROOT)
            }
            return MediaTypeInfo(params, normalizedType, normalizedSubtype)
        }

        @JvmStatic
        fun lenientFormat(template: String?, vararg args: Any?): String {
            var str = template.toString()
            // Every argument is turned into text up front. null becomes "null". A toString that
            // throws is logged at WARNING and replaced by a marker naming the class, identity hash
            // and exception class, so one bad argument does not stop the formatting.
            val preparedArgs = Array(args.size) { i ->
                args[i]?.let { arg ->
                    try {
                        arg.toString()
                    } catch (e: Exception) {
                        val className = arg.javaClass.name
                        val identityHashCode = System.identityHashCode(arg)
                        val identifier = className + '@' + Integer.toHexString(identityHashCode)
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $identifier", e)
                        "<$identifier threw ${e.javaClass.name}>"
                    }
                } ?: "null"
            }

            // The capacity guesses 16 characters per argument; the builder grows if that proves
            // too small.
            val initialCapacity = str.length + args.size * 16
            val builder = StringBuilder(initialCapacity)
            var lastIndex = 0
            var placeholderIndex = 0
            // Stops at the first missing %s or when the arguments run out. lastIndex then marks
            // where the untouched rest of the template begins.
            while (placeholderIndex < preparedArgs.size) {
                val nextIndex = str.indexOf("%s", lastIndex)
                if (nextIndex == -1) break
                builder.append(str, lastIndex, nextIndex)
                builder.append(preparedArgs[placeholderIndex])
                lastIndex = nextIndex + 2
                placeholderIndex++
            }
            builder.append(str, lastIndex, str.length)
            // placeholderIndex counts the arguments already used, so the bracketed tail lists
            // exactly the ones not consumed.
            if (placeholderIndex < preparedArgs.size) {
                builder.append(" [")
                builder.append(preparedArgs[placeholderIndex])
                for (index in placeholderIndex + 1 until preparedArgs.size) {
                    builder.append(", ")
                    builder.append(preparedArgs[index])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        fun adaptSuspendFunction(javaFunction: Function2<*, *, *>, kotlinFunction: Function1<*, *>): CompositeCallback {
            return CompositeCallback(Function2Wrapper(javaFunction), kotlinFunction, 5.toByte())
        }

        /**
         * Builds a named argument spec. When no type was set, it is inferred from the default
         * value's class. Object arrays and Parcelable values leave `type` null in the `when`, so
         * the `type == null` branch after it picks the specialised type.
         */
        @JvmStatic
        fun createNavArgument(name: String, builderAction: Function1<ArgumentBuilderScope, Unit>): NamedArgumentSpec {
            // The caller's lambda configures the scope before its options are read, so type,
            // nullability and default reflect everything the lambda set.
            val builder = ArgumentBuilderScope()
            builderAction.invoke(builder)
            val argOptions = builder.builder
            var type: ArgumentType? = argOptions.type
            // An explicit type wins. Inference runs only when the builder left the type null.
            if (type == null) {
                val defaultValue: Any? = argOptions.defaultValue
                // Primitive arrays map directly. Anything that is neither an array nor a
                // Parcelable, including a plain String or a null default, falls back to the string
                // type.
                type = when (defaultValue) {
                    is IntArray -> ArgumentType.intArrayType
                    is LongArray -> ArgumentType.longArrayType
                    is FloatArray -> ArgumentType.floatArrayType
                    is BooleanArray -> ArgumentType.boolArrayType
                    is Array<*>, is Parcelable -> null
                    else -> ArgumentType.stringType
                }
                if (type == null) {
                    // Object arrays are checked in this order: String arrays, then arrays with
                    // Parcelable components, then arrays with Serializable components. A single
                    // Parcelable value gets its own type. Any other value ends in
                    // SerializableArgumentType of its own class, even when that class is an array
                    // class.
                    type = if (defaultValue is Array<*> && defaultValue.isArrayOf<String>()) {
                        ArgumentType.stringArrayType
                    } else {
                        // defaultValue cannot be null here, because only Array and Parcelable
                        // values reach this branch.
                        val valueClass = defaultValue!!.javaClass
                        if (valueClass.isArray && Parcelable::class.java.isAssignableFrom(valueClass.componentType!!)) {
                            ParcelableArrayArgumentType(Objects.requireNonNull(valueClass.componentType))
                        } else if (valueClass.isArray && Serializable::class.java.isAssignableFrom(valueClass.componentType!!)) {
                            SerializableArrayArgumentType(Objects.requireNonNull(valueClass.componentType))
                        } else if (defaultValue is Parcelable) {
                            ParcelableArgumentType(valueClass)
                        } else {
                            SerializableArgumentType(valueClass)
                        }
                    }
                }
            }
            // The spec carries the resolved type together with the builder's nullability and
            // default flags, unchanged.
            val navType = ArgumentSpec(type, argOptions.isNullable, argOptions.defaultValue, argOptions.hasDefaultValue)
            return NamedArgumentSpec(name, navType)
        }

        @JvmStatic
        fun findFirstNodeOfKind(startNode: NodeHandle, kindMask: Int): ChainNode? {
            var child = startNode.node.child
            // With no child, the comparison is null == 0, which is false, and the loop below then
            // ends at once with null.
            if (child?.let { it.aggregateChildKindSet and kindMask } == 0) return null
            while (child != null) {
                if (child.kindSet and 2 != 0) return null
                if (child.kindSet and kindMask != 0) return child
                child = child.child
            }
            return null
        }

        @JvmStatic
        fun getDoubleOrNull(json: JSONObject, key: String, remove: Boolean): Double? {
            if (!json.has(key)) return null
            val value = json.optDouble(key)
            if (remove) json.remove(key)
            return value
        }

        @JvmStatic
        fun getLongOrNull(json: JSONObject, key: String): Long? =
            if (json.has(key)) json.optLong(key) else null

        @JvmStatic
        fun getNonEmptyString(json: JSONObject, key: String): String? =
            (json.opt(key) as? String)?.takeIf { it.isNotEmpty() }

        @JvmStatic
        fun getPositiveDoubleOrNull(json: JSONObject, key: String, mode: Int): Double? {
            val remove = (mode and 4) == 0
            val v = json.optDouble(key, -1.0).takeIf { it >= 0.0 }
            if (remove) json.remove(key)
            return v
        }

        @JvmStatic
        fun getPositiveIntOrNull(json: JSONObject, key: String, mode: Int): Int? {
            val remove = (mode and 4) == 0
            val v = json.optInt(key, -1).takeIf { it >= 0 }
            if (remove) json.remove(key)
            return v
        }

        @JvmStatic
        fun getStringList(json: JSONObject, key: String, remove: Boolean): List<String> {
            val value: Any? = if (remove) json.remove(key) else json.opt(key)
            return when (value) {
                is JSONArray -> jsonArrayToList(value).filterIsInstance<String>()
                is String -> listOf(value)
                else -> emptyList<String>()
            }
        }

        @JvmStatic
        fun packFloatBits(f: Long, bits: Float): Long {
            val packed = (bits.toRawBits().toLong() and 0xFFFFFFFFL) or f
            val unitTypes = UnitTypes.all
            return packed
        }

        @JvmStatic
        fun putJsonObjectOrRemove(json: JSONObject, key: String, model: JsonConvertible?) {
            val obj = model?.toJson()
            if (obj != null && obj.length() != 0) {
                json.put(key, obj)
                return
            }
            json.remove(key)
        }

        @JvmStatic
        fun putCollectionOrRemove(json: JSONObject, key: String, list: Collection<*>) {
            val array = ArrayList<Any>()
            for (item in list) {
                wrapAsJsonValue(item)?.let { array.add(it) }
            }
            if (array.isEmpty()) {
                json.remove(key)
            } else {
                json.put(key, JSONArray(array))
            }
        }

        @JvmStatic
        fun putArrayOrRemove(json: JSONObject, key: String, array: JSONArray) {
            if (array.length() == 0) {
                json.remove(key)
            } else {
                json.put(key, array)
            }
        }

        @JvmStatic
        suspend fun repeatOnLifecycleImpl(
            lifecycle: LifecycleBase,
            minState: LifecycleState,
            block: Function2<*, *, *>,
        ) {
            if (minState != LifecycleState.INITIALIZED) {
                if (lifecycle.currentState == LifecycleState.DESTROYED) {
                    return
                }
                @Suppress("UNCHECKED_CAST")
                coroutineScope(
                    LifecycleRepeatBlock(lifecycle, minState, block, null, 17.toByte()) as suspend CoroutineScope.() -> Unit
                )
                return
            }
            ErrorReporter.fail("repeatOnLifecycle cannot start work with the INITIALIZED lifecycle state.")
        }

        @JvmStatic
        suspend fun repeatOnLifecycle(scope: LifecycleHolder, minState: LifecycleState, block: Function2<*, *, *>) {
            repeatOnLifecycleImpl(scope.lifecycle, minState, block)
        }

        @JvmStatic
        fun toExtractedText(value: EditorValue): ExtractedText = ExtractedText().apply {
            text = value.annotated.text
            selectionStart = TextSelection.min(value.selection)
            selectionEnd = TextSelection.max(value.selection)
            partialEndOffset = value.annotated.text.length
            partialStartOffset = -1
            startOffset = 0
            // Flag value 1, ExtractedText's single-line flag, is set only for text without a
            // newline. Text containing any newline gets no flags.
            flags = if (!value.annotated.text.contains('\n')) 1 else 0
        }

        @JvmStatic
        fun jsonArrayToList(array: JSONArray): ArrayList<Any> = ArrayList<Any>().apply {
            for (i in 0 until array.length()) {
                add(unwrapJsonValue(array.get(i)) as Any)
            }
        }

        @JvmStatic
        fun jsonObjectToMap(json: JSONObject): LinkedHashMap<String, Any?> {
            val map = LinkedHashMap<String, Any?>()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                if (json.isNull(key)) continue
                map[key] = unwrapJsonValue(json.get(key))
            }
            return map
        }

        @JvmStatic
        fun composeFeedItem(
            feed: FeedSummary,
            feedIcon: Any?,
            onClick: Function0<*>,
            composer: Composer,
            flags: Int
        ) {
            composer.startRestartGroup(219480551)
            // Dirty bits: feed sets 4 if changed, else 2; feedIcon sets 32 or 16; onClick sets 256
            // or 128. All are ORed onto the caller's flags. Example: with nothing changed and
            // caller flags 0, the result is 2|16|128 = 146.
            val updatedFlags = flags or (
                if (composer.changed(feed)) 4 else 2) or (
                if (composer.changedInstance(feedIcon)) 32 else 16) or (
                if (composer.changedInstance(onClick)) 256 else 128
            )
            // When all three slots report unchanged, flags and 0x93 equals 146 and the second
            // argument is false. Any changed parameter makes it true. When shouldExecute returns
            // false, the body is skipped through skipToGroupEnd.
            val shouldCompose = composer.shouldExecute(updatedFlags and 1, (updatedFlags and 0x93) != 146)
            if (shouldCompose) {
                val chapters = feed.entries
                // newest entry that is not read yet
                val latestChapter = chapters.reversed().firstOrNull { !it.isRead } as FeedEntry?
                val b = ModifierRoot.empty
                val rowWidth = SizeModifiers.width(b, 280.0f)
                val shape = Shapes.rounded
                val backgroundModifier = ComposeHelpers.background(
                    UiBasics.clip(rowWidth, shape),
                    ColorPalette.surface,
                    androidx.compose.ui.graphics.RectangleShape
                )
                val borderModifier = Borders.border(backgroundModifier, 1.0f, ColorPalette.outline, shape)
                val clickableModifier = Clickables.clickable(borderModifier, false, null, null, onClick, 15)
                val rowModifier = Padding.padding(clickableModifier, 10.0f)
                val rowPolicy = RowPolicies.rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                // The key hash, locals and materialized modifier are read before
                // startReusableNode, then applied through the setters to the node created or
                // reused just after it.
                val hash1 = composer.compositeKeyHashCode.hashCode()
                val localMap1 = composer.currentCompositionLocalMap
                val materialized1 = UiNodes.materialize(composer, rowModifier)
                composer.startReusableNode()
                val factory = LayoutTreeNode.factory
                // inserting is true when this slot is composed for the first time; a new node is
                // then created from the factory, and otherwise the existing node is used.
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                val setPolicy = UiNodes.SetMeasurePolicy
                ComposerSetters.set(composer, rowPolicy, setPolicy)
                val setLocals = UiNodes.SetResolvedCompositionLocals
                ComposerSetters.set(composer, localMap1, setLocals)
                val setHash = UiNodes.SetCompositeKeyHash
                ComposerSetters.set(composer, hash1, setHash)
                ComposerSetters.updater(composer)
                val setModifier = UiNodes.SetModifier
                ComposerSetters.set(composer, materialized1, setModifier)
                val iconBox = SizeModifiers.width(b, 64.0f)
                val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignment.TopStart, false)
                val hash2 = composer.compositeKeyHashCode.hashCode()
                val localMap2 = composer.currentCompositionLocalMap
                val materialized2 = UiNodes.materialize(composer, iconBox)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, boxPolicy, setPolicy)
                ComposerSetters.set(composer, localMap2, setLocals)
                ComposerSetters.set(composer, hash2, setHash)
                ComposerSetters.set(composer, materialized2, setModifier)
                // The image gets feedIcon as its model and the feed title as its description. Its
                // flag argument shifts the feedIcon slot (bits 4-6) down by 3, so that it lines up
                // with the callee's first slot.
                Images.asyncImage(
                    feedIcon,
                    feed.title,
                    SizeModifiers.fillMaxSize(b, 1.0f),
                    null,
                    composer,
                    ((updatedFlags shr 3) and 0xe) or 0x180,
                    8
                )
                // Closes the image box. The two endNode calls at the end close the column and then
                // the row.
                composer.endNode()
                UiSupport.spacer(composer, SizeModifiers.width(b, 12.0f))
                // The weight is 1.0, since coerceAtMost leaves it unchanged, and fill is true. The
                // column therefore takes the width left in the row: 280 - 2×10 padding - 64 - 12 =
                // 184.
                val weight = LayoutWeight.weight(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val hash3 = composer.compositeKeyHashCode.hashCode()
                val localMap3 = composer.currentCompositionLocalMap
                val materialized3 = UiNodes.materialize(composer, weight)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, columnPolicy, setPolicy)
                ComposerSetters.set(composer, localMap3, setLocals)
                ComposerSetters.set(composer, hash3, setHash)
                ComposerSetters.set(composer, materialized3, setModifier)
                TextViews.text(
                    feed.title, null, ColorPalette.primaryText, 0L, 0L, null, 0L, 2, false, 2, 0,
                    TypeStyles.title, composer, 0, 24960, 110586
                )
                // Shows the unread entry's title, or "Up to date" when every entry is read or
                // there are no entries.
                val text = latestChapter?.title ?: "Up to date"
                val caption = TypeStyles.caption
                TextViews.text(
                    text, Padding.paddingSymmetric(b, 0.0f, 4.0f, 1), ColorPalette.secondaryText, 0L, 0L, null, 0L, 0, false, 1, 0,
                    caption, composer, 48, 24576, 114680
                )
                // Progress is readCount divided by the entry count. An empty feed is drawn as 0
                // instead of dividing by zero. Example: 3 read of 4 entries gives 0.75.
                AppComponentsKt.progressBar(
                    if (chapters.isNotEmpty()) feed.readCount().toFloat() / chapters.size else 0.0f,
                    null,
                    0L,
                    composer,
                    0,
                    6
                )
                val counterText = StringHelpers.joinValue(feed.unreadCount(), " unread")
                TextViews.text(
                    counterText, Padding.padding(b, 0.0f, 4.0f, 0.0f, 0.0f, 13), ColorPalette.accent, 0L, 0L, null, 0L, 0, false, 0, 0,
                    caption, composer, 48, 0, 131064
                )
                composer.endNode()
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            // When endRestartGroup returns a scope, the lambda registered on it re-runs this
            // function with the same feed, icon and callback and the original flags.
            val ac = composer.endRestartGroup()
            if (ac != null) {
                ac.updateScope({ c: Composer, _: Int -> composeFeedItem(feed, feedIcon, onClick, c, flags) })
            }
        }

        @JvmStatic
        fun visitAncestorsOfNode(startNode: NodeHandle, key: Any?, visitor: Function1<Any, Boolean>) {
            val child = startNode
            // NodeErrors.illegalState reports an unattached start node before any parent link is
            // followed.
            if (!child.node.isAttached) {
                NodeErrors.illegalState("visitAncestors called on an unattached node")
            }
            var currentChild: ChainNode? = child.node.parent
            var delegates: ComposeDefaultKeys? = NodeUtils.requireLayoutNode(startNode)
            while (delegates != null) {
                // aggregateChildKindSet of the chain head sums up the whole chain, so one check
                // skips a layout node that holds no matching node.
                if (delegates.nodeChain.head.aggregateChildKindSet and 262144 != 0) {
                    while (currentChild != null) {
                        if (currentChild.kindSet and 262144 != 0) {
                            // chainChild steps through one node and its delegates. chainQueue is
                            // created only when a delegator has two or more matching delegates.
                            var chainChild: ChainNode? = currentChild
                            var chainQueue: NodeStack? = null
                            while (chainChild != null) {
                                // A keyed node is offered to the visitor and is not searched for
                                // delegates.
                                if (chainChild is KeyedTraversalNode) {
                                    if (key == chainChild.traversalKey() && !visitor.invoke(chainChild)) {
                                        return
                                    }
                                } else if (chainChild.kindSet and 262144 != 0 && chainChild is NodeDelegator) {
                                    // Trace with matching delegates D1, D2, D3: D1 becomes
                                    // chainChild; at D2, D1 and D2 are pushed and chainChild is
                                    // cleared; at D3, D3 is pushed. The pops below then yield D3,
                                    // D2 and D1, in that order.
                                    var delegate = chainChild.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if (delegate.kindSet and 262144 != 0) {
                                            count++
                                            if (count == 1) {
                                                chainChild = delegate
                                            } else {
                                                if (chainQueue == null) {
                                                    chainQueue = NodeStack(arrayOfNulls<ChainNode>(16))
                                                }
                                                if (chainChild != null) {
                                                    chainQueue.push(chainChild)
                                                    chainChild = null
                                                }
                                                chainQueue.push(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    // With exactly one matching delegate, the loop restarts on it
                                    // directly without touching the stack. Zero or several matches
                                    // fall through to the pop.
                                    if (count == 1) continue
                                }
                                chainChild = NodeUtils.popOrNull(chainQueue)
                            }
                        }
                        currentChild = currentChild.parent
                    }
                }
                // Moves to the parent layout node and resumes from the tail of its chain.
                delegates = delegates.parentNode()
                currentChild = delegates?.nodeChain?.tail
            }
        }

        @JvmStatic
        fun packFloatAndFlags(f1: Float, b1: Boolean, b2: Boolean): Long {
            var rawBits = (if (b1) 1L else 0L) or (if (b2) 2L else 0L)
            rawBits = rawBits and 0xFFFFFFFFL
            return f1.toRawBits().toLong() shl 32 or rawBits
        }

        @JvmStatic
        fun visitAncestorsOfModifier(
            modifier: KeyedTraversalNode,
            visitor: Function1<Any, Boolean>,
        ) {
            // The modifier must itself be a ChainNode; otherwise the cast throws
            // ClassCastException.
            val child = modifier as ChainNode
            if (!child.node.isAttached) {
                NodeErrors.illegalState("visitAncestors called on an unattached node")
            }
            var currentChild: ChainNode? = child.node.parent
            var delegates: ComposeDefaultKeys? = NodeUtils.requireLayoutNode(modifier)
            while (delegates != null) {
                if (delegates.nodeChain.head.aggregateChildKindSet and 262144 != 0) {
                    while (currentChild != null) {
                        if (currentChild.kindSet and 262144 != 0) {
                            var chainChild: ChainNode? = currentChild
                            var chainQueue: NodeStack? = null
                            while (chainChild != null) {
                                if (chainChild is KeyedTraversalNode) {
                                    if (modifier.traversalKey() == chainChild.traversalKey() &&
                                        modifier.javaClass == chainChild.javaClass &&
                                        !visitor.invoke(chainChild)
                                    ) {
                                        return
                                    }
                                } else if (chainChild.kindSet and 262144 != 0 && chainChild is NodeDelegator) {
                                    var delegate = chainChild.firstDelegate
                                    var count = 0
                                    while (delegate != null) {
                                        if (delegate.kindSet and 262144 != 0) {
                                            count++
                                            if (count == 1) {
                                                chainChild = delegate
                                            } else {
                                                if (chainQueue == null) {
                                                    chainQueue = NodeStack(arrayOfNulls<ChainNode>(16))
                                                }
                                                if (chainChild != null) {
                                                    chainQueue.push(chainChild)
                                                    chainChild = null
                                                }
                                                chainQueue.push(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) continue
                                }
                                chainChild = NodeUtils.popOrNull(chainQueue)
                            }
                        }
                        currentChild = currentChild.parent
                    }
                }
                delegates = delegates.parentNode()
                currentChild = delegates?.nodeChain?.tail
            }
        }

        @JvmStatic
        fun decoratedTextField(
            modifier: Modifier,
            state: ListScrollState,
            contentPadding: EdgePadding?,
            verticalArrangement: VerticalArrangement?,
            horizontalAlignment: HorizontalAlignment?,
            flingBehavior: FlingSpec?,
            userScrollEnabled: Boolean,
            overscroll: OverscrollSpec?,
            content: Function1<*, *>,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(53695811)
            // Each parameter owns a 3-bit slot in dirty. A slot the caller already set is kept;
            // otherwise it gets the changed or unchanged bit from the composer (4/2 for modifier,
            // 32/16 for state, and so on).
            val changed1 = if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
            var currentState = state
            // A defaulted state is not compared, because its value will be replaced, so its slot
            // reads unchanged (16).
            val stateBits = if ((defaults and 2) == 0) {
                if (composer.changed(state)) 32 else 16
            } else {
                16
            }
            var dirty = changed1 or stateBits
            val paddingDefault = defaults and 4
            var currentPadding = contentPadding
            if (paddingDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(contentPadding)) 256 else 128)
            }
            // 0xc00 is ORed in without any comparison, and so is 0x2c80000 below. Under the mask
            // used next, those slots read as unchanged.
            dirty = dirty or 0xc00
            var currentArrangement = verticalArrangement
            if ((changed and 0x6000) == 0) {
                val arrangementBits = if ((defaults and 0x10) == 0) {
                    if (composer.changed(verticalArrangement)) 16384 else 8192
                } else {
                    8192
                }
                dirty = dirty or arrangementBits
            }
            val alignmentDefault = defaults and 0x20
            var currentAlignment = horizontalAlignment
            if (alignmentDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(horizontalAlignment)) 131072 else 65536)
            }
            dirty = dirty or 0x2c80000 or (if (composer.changedInstance(content)) 536870912 else 268435456)
            var currentFling = flingBehavior
            var currentOverscroll = overscroll
            var scrollEnabled = userScrollEnabled
            // The masked compare checks every slot at once. 306783378 is 0x12492492, the pattern
            // where each slot shows only its unchanged bit. A slot whose changed bit is set lacks
            // its unchanged bit, so the compare then fails.
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378)) {
                composer.startDefaults()
                val finalDirty: Int
                // Bit 0 of changed, with valid defaults, means the caller's values are final.
                // Defaults are skipped, and the defaulted state and arrangement slots are cleared
                // from dirty.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    if ((defaults and 2) != 0) {
                        dirty = dirty and 0x70.inv()
                    }
                    finalDirty = (if ((defaults and 0x10) != 0) dirty and 0xe000.inv() else dirty) and 0xf1c7ffff.toInt()
                } else {
                    if ((defaults and 2) != 0) {
                        // A defaulted state is remembered with initial values 0, and its dirty
                        // slot is cleared because the argument was replaced.
                        currentState = ListStates.remember(0, composer, 0, 3)
                        dirty = dirty and 0x70.inv()
                    }
                    if (paddingDefault != 0) {
                        currentPadding = EdgePadding(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    if ((defaults and 0x10) != 0) {
                        dirty = dirty and 0xe000.inv()
                        currentArrangement = Arrangement.Top
                    }
                    if (alignmentDefault != 0) {
                        currentAlignment = Alignment.Start
                    }
                    // In this branch the fling and overscroll come from the remember helpers, and
                    // scrolling is enabled.
                    val fling = RememberHelpers.rememberFling(composer)
                    currentOverscroll = OverscrollFactory.remember(composer)
                    finalDirty = dirty and 0xf1c7ffff.toInt()
                    currentFling = fling
                    scrollEnabled = true
                }
                composer.endDefaults()
                // currentPadding and currentFling are forced non-null here. contentPadding must be
                // non-null unless bit 4 defaults it, and flingBehavior must be non-null when the
                // caller's values are kept.
                ListLayouts.scrollingList(
                    modifier,
                    currentState,
                    currentPadding!!,
                    false,
                    true,
                    currentFling!!,
                    scrollEnabled,
                    currentOverscroll,
                    currentAlignment,
                    currentArrangement,
                    null,
                    null,
                    content,
                    composer,
                    (finalDirty and 0xe) or 0x6000 or (finalDirty and 0x70) or (finalDirty and 0x380) or 0x180c00 or
                        ((finalDirty shl 12) and 0x70000000),
                    ((finalDirty shr 12) and 0xe) or ((finalDirty shr 18) and 0x1c00),
                    6400
                )
            } else {
                composer.skipToGroupEnd()
            }
            // The restart lambda passes the resolved values together with the original changed and
            // defaults bits.
            val ac = composer.endRestartGroup()
            if (ac != null) {
                ac.updateScope { c: Composer, _: Int ->
                    decoratedTextField(
                        modifier, currentState, currentPadding, currentArrangement, currentAlignment,
                        currentFling, scrollEnabled, currentOverscroll, content, c, changed, defaults
                    )
                }
            }
        }

        @JvmStatic
        fun visitSubtreeOfNode(startNode: ChainNode, key: String, visitor: Function1<Any, TraversalAction>) {
            if (!startNode.node.isAttached) {
                NodeErrors.illegalState("visitSubtreeIf called on an unattached node")
            }
            val nodes = NodeStack(arrayOfNulls<ChainNode>(16))
            val child = startNode.node.child
            if (child == null) {
                NodeUtils.addChildren(nodes, startNode.node)
            } else {
                nodes.push(child)
            }
            outer@ while (true) {
                val index = nodes.size
                if (index == 0) break
                val node = nodes.removeAt(index - 1)
                // No matching node exists anywhere in this chain, so only its children are queued
                // and the chain itself is not walked.
                if (node.aggregateChildKindSet and 262144 == 0) {
                    NodeUtils.addChildren(nodes, node)
                    continue
                }
                var chainChild: ChainNode? = node
                // The chain is followed through child links and stops at the first detached node.
                while (chainChild != null && chainChild.isAttached) {
                    if (chainChild.kindSet and 262144 != 0) {
                        var chainOrChild: ChainNode? = chainChild
                        var chainQueue: NodeStack? = null
                        while (chainOrChild != null) {
                            if (chainOrChild is KeyedTraversalNode) {
                                val t = chainOrChild
                                val result = if (key == t.traversalKey()) {
                                    visitor.invoke(t)
                                } else {
                                    TraversalAction.ContinueTraversal
                                }
                                if (result == TraversalAction.CancelTraversal) break@outer
                                // continue@outer skips addChildren at the bottom, which is what
                                // keeps this node's children off the stack.
                                if (result == TraversalAction.SkipSubtreeAndContinueTraversal) continue@outer
                            } else if (chainOrChild.kindSet and 262144 != 0 && chainOrChild is NodeDelegator) {
                                var delegate = chainOrChild.firstDelegate
                                var count = 0
                                while (delegate != null) {
                                    if (delegate.kindSet and 262144 != 0) {
                                        count++
                                        if (count == 1) {
                                            chainOrChild = delegate
                                        } else {
                                            if (chainQueue == null) {
                                                chainQueue = NodeStack(arrayOfNulls<ChainNode>(16))
                                            }
                                            if (chainOrChild != null) {
                                                chainQueue.push(chainOrChild)
                                                chainOrChild = null
                                            }
                                            chainQueue.push(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) continue
                            }
                            chainOrChild = NodeUtils.popOrNull(chainQueue)
                        }
                    }
                    chainChild = chainChild.child
                }
                // Children are queued only after the whole chain has been offered to visitor.
                NodeUtils.addChildren(nodes, node)
            }
        }

        @JvmStatic
        fun visitSubtreeOfModifier(modifier: KeyedTraversalNode, visitor: Function1<Any, TraversalAction>) {
            val child = modifier as ChainNode
            if (!child.node.isAttached) {
                NodeErrors.illegalState("visitSubtreeIf called on an unattached node")
            }
            val nodes = NodeStack(arrayOfNulls<ChainNode>(16))
            val startChild = child.node.child
            if (startChild == null) {
                NodeUtils.addChildren(nodes, child.node)
            } else {
                nodes.push(startChild)
            }
            outer@ while (true) {
                val index = nodes.size
                if (index == 0) break
                val node = nodes.removeAt(index - 1)
                if (node.aggregateChildKindSet and 262144 == 0) {
                    NodeUtils.addChildren(nodes, node)
                    continue
                }
                var currentNode: ChainNode? = node
                while (currentNode != null && currentNode.isAttached) {
                    if (currentNode.kindSet and 262144 != 0) {
                        var chainChild: ChainNode? = currentNode
                        var chainQueue: NodeStack? = null
                        while (chainChild != null) {
                            if (chainChild is KeyedTraversalNode) {
                                val t = chainChild
                                val result = if (modifier.traversalKey() == t.traversalKey() &&
                                    modifier.javaClass == t.javaClass
                                ) {
                                    visitor.invoke(t)
                                } else {
                                    TraversalAction.ContinueTraversal
                                }
                                if (result == TraversalAction.CancelTraversal) break@outer
                                if (result == TraversalAction.SkipSubtreeAndContinueTraversal) continue@outer
                            } else if (chainChild.kindSet and 262144 != 0 && chainChild is NodeDelegator) {
                                var delegate = chainChild.firstDelegate
                                var count = 0
                                while (delegate != null) {
                                    if (delegate.kindSet and 262144 != 0) {
                                        count++
                                        if (count == 1) {
                                            chainChild = delegate
                                        } else {
                                            if (chainQueue == null) {
                                                chainQueue = NodeStack(arrayOfNulls<ChainNode>(16))
                                            }
                                            if (chainChild != null) {
                                                chainQueue.push(chainChild)
                                                chainChild = null
                                            }
                                            chainQueue.push(delegate)
                                        }
                                    }
                                    delegate = delegate.child
                                }
                                if (count == 1) continue
                            }
                            chainChild = NodeUtils.popOrNull(chainQueue)
                        }
                    }
                    currentNode = currentNode.child
                }
                NodeUtils.addChildren(nodes, node)
            }
        }

        @JvmStatic
        fun expandableSection(
            modifier: Modifier,
            state: ListScrollState,
            contentPadding: EdgePadding,
            reverseLayout: Boolean,
            horizontalArrangement: HorizontalArrangement,
            verticalAlignment: Any,
            flingBehavior: FlingSpec,
            userScrollEnabled: Boolean,
            overscroll: OverscrollSpec?,
            content: Function1<*, *>,
            composer: Composer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-1884325601)
            val modifierDefault = defaults and 1
            var currentModifier = modifier
            // A defaulted modifier takes slot value 6, both bits, without comparison, because the
            // empty modifier replaces it.
            var dirty = if (modifierDefault != 0) {
                changed or 6
            } else if ((changed and 6) == 0) {
                (if (composer.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            var currentState = state
            if ((changed and 0x30) == 0) {
                val stateBits = if ((defaults and 2) == 0) {
                    if (composer.changed(state)) 32 else 16
                } else {
                    16
                }
                dirty = dirty or stateBits
            }
            val paddingDefault = defaults and 4
            var currentPadding = contentPadding
            if (paddingDefault != 0) {
                dirty = dirty or 0x180
            } else if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changed(contentPadding)) 256 else 128)
            }
            val reverseDefault = defaults and 8
            var reverse = reverseLayout
            if (reverseDefault != 0) {
                dirty = dirty or 0xc00
            } else if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changed(reverseLayout)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changed(horizontalArrangement)) 16384 else 8192)
            }
            val alignmentDefault = defaults and 0x20
            var currentAlignment = verticalAlignment
            if (alignmentDefault != 0) {
                dirty = dirty or 0x30000
            } else if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(verticalAlignment)) 131072 else 65536)
            }
            // 0x180000 and 0x6000000 mark slots the caller may already have filled. When it has
            // not, fixed bits go in without asking the composer.
            if ((0x180000 and changed) == 0) {
                dirty = dirty or 0x80000
            }
            var dirty2 = 0xc00000 or dirty
            // 0x2c00000 already contains 0xc00000, so this assignment keeps those bits and adds
            // 0x2000000; nothing set on the line above is lost.
            if ((0x6000000 and changed) == 0) {
                dirty2 = 0x2c00000 or dirty
            }
            if ((0x30000000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.changedInstance(content)) 536870912 else 268435456)
            }
            var currentFling = flingBehavior
            var currentOverscroll = overscroll
            var scrollEnabled = userScrollEnabled
            if (composer.shouldExecute(dirty2 and 1, (0x12492493 and dirty2) != 306783378)) {
                composer.startDefaults()
                val finalDirty: Int
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    // Keeping the caller's values still strips the state slot when state was
                    // defaulted, matching the defaults branch below.
                    finalDirty = (if ((defaults and 2) != 0) dirty2 and 0x70.inv() else dirty2) and 0xf1c7ffff.toInt()
                } else {
                    if (modifierDefault != 0) {
                        currentModifier = ModifierRoot.empty
                    }
                    if ((defaults and 2) != 0) {
                        currentState = ListStates.remember(0, composer, 0, 3)
                        dirty2 = dirty2 and 0x70.inv()
                    }
                    if (paddingDefault != 0) {
                        currentPadding = EdgePadding(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    if (reverseDefault != 0) {
                        reverse = false
                    }
                    if (alignmentDefault != 0) {
                        currentAlignment = Alignment.Top
                    }
                    val fling = RememberHelpers.rememberFling(composer)
                    currentOverscroll = OverscrollFactory.remember(composer)
                    currentFling = fling
                    finalDirty = dirty2 and 0xf1c7ffff.toInt()
                    scrollEnabled = true
                }
                composer.endDefaults()
                ListLayouts.scrollingList(
                    currentModifier,
                    currentState,
                    currentPadding,
                    reverse,
                    false,
                    currentFling,
                    scrollEnabled,
                    currentOverscroll,
                    null,
                    null,
                    currentAlignment,
                    horizontalArrangement,
                    content,
                    composer,
                    (finalDirty and 0xe) or 0x6000 or (finalDirty and 0x70) or (finalDirty and 0x380) or
                        (finalDirty and 0x1c00) or ((finalDirty shr 3) and 0x380000),
                    ((finalDirty shr 12) and 0x70) or ((finalDirty shr 6) and 0x380) or ((finalDirty shr 18) and 0x1c00),
                    1792
                )
            } else {
                composer.skipToGroupEnd()
            }
            val ac = composer.endRestartGroup()
            if (ac != null) {
                ac.updateScope { c: Composer, _: Int ->
                    expandableSection(
                        currentModifier, currentState, currentPadding, reverse, horizontalArrangement,
                        currentAlignment, currentFling, scrollEnabled, currentOverscroll, content, c, changed, defaults
                    )
                }
            }
        }

        @JvmStatic
        fun unwrapJsonValue(value: Any?): Any? = when (value) {
            is JSONObject -> jsonObjectToMap(value)
            is JSONArray -> jsonArrayToList(value)
            else -> value
        }

        @JvmStatic
        fun wrapAsJsonValue(value: Any?): Any? = when (value) {
            is JsonConvertible -> value.toJson().takeIf { obj -> obj.length() > 0 }
            is Map<*, *> ->
                value.takeIf { it.isNotEmpty() }?.let { map ->
                    JSONObject(
                        map.mapValues { (_, item) -> wrapAsJsonValue(item) }
                    )
                }

            is List<*> ->
                value.takeIf { it.isNotEmpty() }?.let { list ->
                    JSONArray(list.mapNotNull { item -> wrapAsJsonValue(item) })
                }

            else -> value
        }

        @JvmStatic
        fun categoryListScreen(
            onNavigateBack: Function1<*, *>,
            onLibraryCardTap: Function2<*, *, *>,
            onNavigateToEbookReader: Function0<*>,
            composer: Composer,
            i: Int
        ) {
            composer.startRestartGroup(-1552065652)
            // The dirty slots for the three callbacks use changedInstance: 4/2, 32/16 and 256/128.
            // Each is set only when the caller has not already filled that slot.
            var i1 = if ((i and 6) == 0) (if (composer.changedInstance(onNavigateBack)) 4 else 2) or i else i
            if ((i and 0x30) == 0) {
                i1 = i1 or (if (composer.changedInstance(onLibraryCardTap)) 32 else 16)
            }
            if ((i and 0x180) == 0) {
                i1 = i1 or (if (composer.changedInstance(onNavigateToEbookReader)) 256 else 128)
            }
            if (composer.shouldExecute(i1 and 1, (i1 and 0x93) != 146)) {
                val context = composer.consume(AndroidLocals.localContext)
                val repository = UiSupport.appGraph(context).series
                val screens = StateCollectors.collect(repository.feedsFlow, composer)
                val ads = StateCollectors.collect(repository.statusFlow, composer)
                val margin = ScreenMetrics.horizontalMargin(composer.consume(ScreenMetrics.localScreenClass))
                val empty = Composer.Empty
                // Remembered values are read back by position, one slot per rememberedValue call,
                // so these calls must stay in the same order on every composition. Composer.Empty
                // means the slot is new.
                var queryInit = composer.rememberedValue()
                if (queryInit == empty) {
                    // The saveable initializers are remembered first, so rememberSaveable receives
                    // the same lambda instance on every composition.
                    queryInit = SavedStateInitializer(10.toByte())
                    composer.updateRememberedValue(queryInit)
                }
                val searchQuery = RememberHelpers.rememberSaveable(
                    arrayOf<Any>(), queryInit as Function0<*>, composer, 48
                ) as ObservableValue
                var languageInit = composer.rememberedValue()
                if (languageInit == empty) {
                    languageInit = SavedStateInitializer(11.toByte())
                    composer.updateRememberedValue(languageInit)
                }
                val selectedLanguage = RememberHelpers.rememberSaveable(
                    arrayOf<Any>(), languageInit as Function0<*>, composer, 48
                ) as ObservableValue
                var toggleInit = composer.rememberedValue()
                if (toggleInit == empty) {
                    toggleInit = mutableStateOf(false)
                    composer.updateRememberedValue(toggleInit)
                }
                val toggleState = toggleInit as ObservableValue
                var selectionInit = composer.rememberedValue()
                if (selectionInit == empty) {
                    selectionInit = mutableStateOf(emptySet<Any>())
                    composer.updateRememberedValue(selectionInit)
                }
                val selectedCategoryDomain = selectionInit as ObservableValue
                var feedInit = composer.rememberedValue()
                if (feedInit == empty) {
                    feedInit = mutableStateOf<Any?>(null)
                    composer.updateRememberedValue(feedInit)
                }
                val selectedFeed = feedInit as ObservableValue
                var filteredInit = composer.rememberedValue()
                if (filteredInit == empty) {
                    filteredInit = mutableStateOf<Any?>(null)
                    composer.updateRememberedValue(filteredInit)
                }
                val filteredFeeds = filteredInit as ObservableValue
                // Feeds come from the snapshot's map values, sorted by FeedComparator(11). This
                // one sorted list feeds both filters below.
                @Suppress("UNCHECKED_CAST")
                val feedList = ((screens.value as FeedsSnapshot).feeds.values as Iterable<FeedSummary>)
                    .sortedWith(FeedComparator(11.toByte()) as Comparator<FeedSummary>)
                val feeds = ArrayList<FeedSummary>()
                // Keeps feeds that have been updated at least once and still have unread entries.
                for (item in feedList) {
                    if (item.latestUpdate != null && item.unreadCount() > 0) {
                        feeds.add(item)
                    }
                }
                val displayedWebsites = ArrayList<FeedSummary>()
                for (item in feedList) {
                    val language = selectedLanguage.value as String
                    val query = searchQuery.value as String
                    // Language rules: "*" matches every feed, an empty selection matches only
                    // feeds with no categories, and any other value must appear in the feed's
                    // categories. Example: selection "fr" keeps a feed tagged ["fr", "en"] but
                    // drops an untagged one.
                    val languageMatches = language == "*" ||
                        language.length == 0 && item.categories.isEmpty() ||
                        item.categories.contains(language)
                    // The query filter is a case-insensitive substring match on the title. A blank
                    // query keeps everything the language rule kept.
                    if (languageMatches && (query.isBlank() || item.title.contains(query, ignoreCase = true))) {
                        displayedWebsites.add(item)
                    }
                }
                @Suppress("UNCHECKED_CAST")
                val websites = displayedWebsites.sortedWith(FeedComparator(10.toByte()) as Comparator<FeedSummary>)
                val dims = ModifierRoot.empty
                val columnModifier = SizeModifiers.fillMaxWidth(dims, 1.0f)
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val hashCode = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = UiNodes.materialize(composer, columnModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(LayoutTreeNode.factory)
                } else {
                    composer.useNode()
                }
                ComposerSetters.set(composer, columnPolicy, UiNodes.SetMeasurePolicy)
                ComposerSetters.set(composer, localMap, UiNodes.SetResolvedCompositionLocals)
                ComposerSetters.set(composer, hashCode, UiNodes.SetCompositeKeyHash)
                ComposerSetters.updater(composer)
                ComposerSetters.set(composer, materialized, UiNodes.SetModifier)
                // The selection bar is shown only while at least one category is selected.
                VisibilityDefaults.animatedVisibility(
                    !(selectedCategoryDomain.value as Set<*>).isEmpty(),
                    null,
                    null,
                    null,
                    null,
                    ComposeHelpers.composableLambda(
                        968107226,
                        SelectionBarContent(margin, websites, repository, selectedCategoryDomain, filteredFeeds),
                        composer
                    ),
                    composer,
                    1572870
                )
                // AdaptiveCells gets 108 as its cell size. The padding uses the screen-class
                // margin on both sides, 14 on top and 32 below.
                val cells = AdaptiveCells(108.0f)
                val gridModifier = SizeModifiers.fillMaxWidth(dims, 1.0f)
                val padding = EdgePadding(margin, 14.0f, margin, 32.0f)
                val narrowSpacing = Arrangements.spacedBy(10.0f)
                val wideSpacing = Arrangements.spacedBy(12.0f)
                // Callback slot checks: (i1 and 0x70) == 32 means onLibraryCardTap changed, (i1
                // and 0x380) == 256 means onNavigateToEbookReader changed, and (i1 and 0xe) == 4
                // means onNavigateBack changed. The other terms compare the state objects and
                // lists the lambda captures.
                val invalid = ((i1 and 0x70) == 32) or (composer.changedInstance(feedList) or ((i1 and 0x380) == 256) or
                    composer.changed(searchQuery) or composer.changed(selectedLanguage) or composer.changed(screens) or
                    composer.changed(ads) or composer.changedInstance(repository) or composer.changedInstance(context) or
                    composer.changedInstance(feeds)) or composer.changedInstance(websites) or ((i1 and 0xe) == 4)
                var gridContent = composer.rememberedValue()
                // The lambda is rebuilt on any change and stored back, so the grid receives one
                // stable instance while its inputs stay equal.
                if (invalid || gridContent == empty) {
                    val content = FeedGridContent(
                        feedList, feeds, websites, onNavigateToEbookReader, searchQuery, repository, context,
                        toggleState, selectedLanguage, screens, filteredFeeds, ads, onLibraryCardTap, onNavigateBack,
                        selectedCategoryDomain, selectedFeed
                    )
                    composer.updateRememberedValue(content)
                    gridContent = content
                }
                ListLayouts.scrollingGrid(
                    cells, gridModifier, null, padding, wideSpacing, narrowSpacing, null, false, null,
                    gridContent as Function1<*, *>, composer, 1769520
                )
                // Closes the column before the dialogs, so the dialogs are not its children.
                composer.endNode()
                val value = selectedFeed.value as FeedSummary?
                if (value == null) {
                    // Each branch opens a replace group with its own key and closes it. The
                    // differing keys keep the dialog branch's remembered dismiss action apart from
                    // the empty branch.
                    composer.startReplaceGroup(2037354385)
                    composer.endReplaceGroup()
                } else {
                    composer.startReplaceGroup(2037354386)
                    var dismiss = composer.rememberedValue()
                    if (dismiss == empty) {
                        // StateReset is remembered once together with selectedFeed and is passed
                        // to the dialog as its first argument.
                        dismiss = StateReset(selectedFeed, 12.toByte())
                        composer.updateRememberedValue(dismiss)
                    }
                    PlatformUi.dialog(
                        dismiss as Function0<*>,
                        ComposeHelpers.composableLambda(
                            1053653849,
                            FeedDetailContent(value, onLibraryCardTap, repository, onNavigateBack, selectedFeed, filteredFeeds),
                            composer
                        ),
                        composer,
                        54
                    )
                    composer.endReplaceGroup()
                }
                // Unlike the block above, each branch here only opens its group. The single
                // endReplaceGroup after the if closes whichever group was opened.
                val value1 = filteredFeeds.value as List<*>?
                if (value1 == null) {
                    composer.startReplaceGroup(2038364737)
                } else {
                    composer.startReplaceGroup(2038364738)
                    var dismiss = composer.rememberedValue()
                    if (dismiss == empty) {
                        dismiss = SearchResetActions(filteredFeeds, selectedCategoryDomain, 8.toByte())
                        composer.updateRememberedValue(dismiss)
                    }
                    ListLayouts.listDialog(value1, dismiss as Function0<*>, composer, 48)
                }
                composer.endReplaceGroup()
            } else {
                composer.skipToGroupEnd()
            }
            val ac = composer.endRestartGroup()
            if (ac != null) {
                // The restart passes i with bit 0 set, through updateChangedFlags.
                ac.updateScope { c: Composer, _: Int ->
                    categoryListScreen(onNavigateBack, onLibraryCardTap, onNavigateToEbookReader, c, Composer.updateChangedFlags(i or 1))
                }
            }
        }

        @JvmStatic
        fun addResolvedApps(
            query: TextActionCollector,
            context: Context,
            forceRefresh: Boolean,
            query1: String,
            background: Long
        ) {
            if (TextSelection.isCollapsed(background)) return
            if (query1.isEmpty()) return
            val pm = context.packageManager
            @Suppress("UNCHECKED_CAST")
            val adapters = PlatformUi.textProcessorQuery.invoke(context)
            if (adapters.isNotEmpty()) {
                // kota and bag refer to the same list, so the separators and the items all land in
                // query.items, in this order.
                val kota = query.items
                val bag = query.items
                val separator = MenuSeparator.instance
                kota.add(separator)
                val snapshot = adapters.size
                for (i in 0 until snapshot) {
                    val selectedExpenses = adapters[i]
                    // IndexedKey(i) keys each item by its position in the query result, so keys
                    // are unique within one call.
                    val item = IndexedKey(i)
                    val offerTargetingParams = selectedExpenses.loadLabel(pm).toString()
                    val action = TextProcessorAction(context, selectedExpenses, forceRefresh, query1, background)
                    bag.add(TextActionItem(item, offerTargetingParams, 0, action))
                }
                bag.add(separator)
            }
        }

        @JvmStatic
        fun reorderItems(
            keyframes: ItemLayoutInfo?,
            val5Value: Int,
            totalValue: Int,
            units: ArrayList<PositionedItem>,
            startInDp: IntArrayList,
            buffer: Int,
            contentOffset: Int,
            kitchenView: Int,
            vertical: Boolean,
            mapper: Function1<Int, PositionedItem>
        ): List<PositionedItem> {
            if (keyframes == null) return emptyList()
            if (units.isEmpty()) return emptyList()
            val availableMatches = startInDp.size
            if (availableMatches == 0) return emptyList()
            val stickyIndices: MutableIntArrayList
            // When totalValue - val5Value is negative, nothing is sticky.
            if (totalValue - val5Value >= 0 && availableMatches != 0) {
                // last index in the list that is not past the first visible index
                var current = -1
                val range = 0 until availableMatches
                var first = range.first
                val last = range.last
                if (first <= last) {
                    // The scan stops at the first index beyond val5Value, so startInDp must be in
                    // ascending order. Example: [0, 5, 12] with val5Value 7 stops at 12 and keeps
                    // 5.
                    while (startInDp.get(first) <= val5Value) {
                        current = startInDp.get(first)
                        if (first == last) break
                        first++
                    }
                }
                // With no eligible index at or before val5Value, e.g. [5, 12] with val5Value 3,
                // nothing is sticky.
                if (current == -1) {
                    stickyIndices = IntLists.empty
                } else {
                    val emptyIndices = IntLists.empty
                    stickyIndices = MutableIntArrayList(1)
                    stickyIndices.add(current)
                }
            } else {
                stickyIndices = IntLists.empty
            }
            val reorderedScaled2 = ArrayList<PositionedItem>()
            val np = ArrayList<PositionedItem>(units.size)
            // np keeps the laid-out items that are themselves eligible, in units order, and is
            // built before units is changed below.
            for (item in units) {
                val itemIndex = item.getIndex()
                val content = startInDp.content
                val counter2 = startInDp.size
                for (i in 0 until counter2) {
                    if (content[i] == itemIndex) {
                        np.add(item)
                        break
                    }
                }
            }
            val indices = stickyIndices.content
            val indexCount = stickyIndices.size
            for (n in 0 until indexCount) {
                val itemIndex = indices[n]
                var position = 0
                val iterator = units.iterator()
                while (true) {
                    if (!iterator.hasNext()) {
                        position = -1
                        break
                    }
                    if (iterator.next().getIndex() == itemIndex) break
                    position++
                }
                // A sticky item that is already laid out is removed from units so it is not placed
                // twice. One that has scrolled away is rebuilt by mapper and gets Int.MIN_VALUE as
                // its offset.
                val item = if (position == -1) mapper.invoke(itemIndex) else units.removeAt(position)
                val mainAxisSize = ItemSizes.mainAxisSize(item, vertical)
                val currentOffset = if (position == -1) {
                    Int.MIN_VALUE
                } else {
                    // offsetAt(0) packs both axes into one Long: the low 32 bits hold the vertical
                    // offset and the high 32 bits the horizontal one.
                    val offset = item.offsetAt(0)
                    (if (vertical) offset and 0xffffffffL else offset shr 32).toInt()
                }
                var nextItem: PositionedItem? = null
                // The next item is the first eligible laid-out item whose index differs from the
                // sticky one. Its offset limits how far down the sticky item may sit.
                for (candidate in np) {
                    if (candidate.getIndex() != itemIndex) {
                        nextItem = candidate
                        break
                    }
                }
                val nextOffset = if (nextItem != null) {
                    val offset = nextItem.offsetAt(0)
                    (if (vertical) offset and 0xffffffffL else offset shr 32).toInt()
                } else {
                    Int.MIN_VALUE
                }
                // Worked case with buffer 0: current offset -30, size 40, next eligible item at
                // 25. max(0, -30) gives 0, then min(0, 25 - 40) gives -15, so the next item pushes
                // the sticky item up by 15.
                var target = if (currentOffset == Int.MIN_VALUE) {
                    -buffer
                } else {
                    Math.max(-buffer, currentOffset)
                }
                if (nextOffset != Int.MIN_VALUE) {
                    target = Math.min(target, nextOffset - mainAxisSize)
                }
                // The item is marked non-scrolling before position is called, then placed with
                // contentOffset and kitchenView as passed in.
                item.markNonScrolling()
                item.position(target, contentOffset, kitchenView)
                reorderedScaled2.add(item)
            }
            return reorderedScaled2
        }

        @JvmStatic
        suspend fun invokeEnabledCallbacks(
            failureFont: PointerScope,
            defaultSize: PointerPass,
        ) {
            // Starts from the event the owner already holds. With nothing pressed, it returns
            // without awaiting. Otherwise each event awaited in pass defaultSize replaces it,
            // until every change is released.
            var event = failureFont.owner.currentEvent
            // keep awaiting events while any change is still pressed
            while (event.changes.any { it.pressed }) {
                event = awaitEventOf(failureFont, defaultSize)
            }
        }

        @JvmStatic
        suspend fun runWithHandler(
            handler: PointerInputHost,
            block: Function2<*, *, *>,
        ) {
            val context = coroutineContext
            val boundBlock = ContextBoundBlock(context, block, null)
            handler.awaitEventScope(boundBlock)
        }

        @JvmStatic
        fun buildInitializationData(header: ByteArray): ArrayList<ByteArray> {
            // header, a delay from bytes 10-11 counted at 48 kHz in nanoseconds, and a fixed 80 ms value
            val delayNanos = (((header[11].toInt() and 0xff) shl 8) or (header[10].toInt() and 0xff)) * 1000000000L / 48000L
            // The header array itself is the first entry. The two values follow as 8-byte longs in
            // the platform's native byte order.
            val list = ArrayList<ByteArray>(3)
            list.add(header)
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(delayNanos).array())
            list.add(ByteBuffer.allocate(8).order(ByteOrder.nativeOrder()).putLong(80000000L).array())
            return list
        }

        @JvmStatic
        fun collectTextActions(node: NodeHandle): TextActionList {
            val collector = TextActionCollector()
            val addFilter = AddFilterReference(
                1,
                collector,
                TextActionCollector::class.java,
                "addFilter",
                "addFilter\$foundation(Lkotlin/jvm/functions/Function1;)V",
                0,
                19.toByte()
            )
            val collectorCallback = FilterCombiner(collector, 24.toByte())
            val visitor = FilterCombiner(collectorCallback, addFilter)
            visitAncestorsOfNode(node, TextMenuKeys.key, visitor)
            val result = ItemBuffer()
            val items = collector.items
            val content = items.content
            val count = items.size
            var atStart = true
            var previous: TextMenuEntry? = null
            val separator = MenuSeparator.instance
            // Worked example: items [sep, A, sep, sep, B, sep] with B rejected give [A]. The
            // leading sep is dropped and the sep after A is kept. The next sep collapses, B fails,
            // and the last sep follows a kept sep, so it is skipped. The sep left at the end after
            // A is removed below.
            for (i in 0 until count) {
                val entry = content[i] as TextMenuEntry
                // separators at the start are dropped
                if (!atStart || entry !== separator) {
                    // repeated separators collapse; other entries must pass every filter
                    if (entry !== separator || previous !== separator) {
                        var accepted = true
                        if (entry !== separator) {
                            val filters = collector.filters
                            val filterContent = filters.content
                            val filterCount = filters.size
                            for (j in 0 until filterCount) {
                                @Suppress("UNCHECKED_CAST")
                                if (!((filterContent[j] as Function1<Any?, Any?>).invoke(entry) as Boolean)) {
                                    accepted = false
                                    break
                                }
                            }
                        }
                        if (accepted) {
                            result.add(entry)
                            // A rejected entry does not update previous, so the separators on both
                            // sides of it collapse into one.
                            previous = entry
                        }
                    }
                    // atStart clears after the first non-separator entry, whether or not that
                    // entry passed the filters.
                    atStart = false
                }
            }
            // a trailing separator is removed
            if ((if (!result.isEmpty()) result.content[result.size - 1] else null) === separator) {
                result.removeAt(result.size - 1)
            }
            val emptyActions = TextActionList.empty
            var view = result.view
            if (view == null) {
                view = ItemListView(result, 0.toByte())
                result.view = view
            }
            return TextActionList(view)
        }

        @JvmStatic
        fun getColumnIndex(statement: SqlStatement, name: String): Int {
            for (index in 0 until statement.getColumnCount()) {
                if (name == statement.getColumnName(index)) return index
            }
            val quoted = QuoteHelper.surround("`", '`', name)
            for (index in 0 until statement.getColumnCount()) {
                if (quoted == statement.getColumnName(index)) return index
            }
            return -1
        }

        @JvmStatic
        fun setEquals(set: Set<*>, other: Any?): Boolean {
            if (set !== other) {
                if (other is Set<*>) {
                    try {
                        if (set.size == other.size && set.containsAll(other)) {
                            return true
                        }
                    } catch (e: NullPointerException) {
                    } catch (e: ClassCastException) {
                    }
                }
                return false
            }
            return true
        }

        @JvmStatic
        fun filterSet(set: Set<*>, predicate: ItemPredicate): FilteredSet {
            if (set is SortedSet<*>) {
                if (set is FilteredSet) {
                    val combined = AllPredicates(Arrays.asList(set.predicate, predicate))
                    return FilteredSortedSet(set.unfiltered as SortedSet<*>, combined)
                }
                return FilteredSortedSet(set, predicate)
            }
            if (set is FilteredSet) {
                val combined = AllPredicates(Arrays.asList(set.predicate, predicate))
                return FilteredSet(set.unfiltered, combined)
            }
            return FilteredSet(set, predicate)
        }

        @JvmStatic
        fun jsonArrayStrings(array: JSONArray): ArrayList<Any> {
            val list = ArrayList<Any>()
            for (i in 0 until array.length()) {
                val o = array.get(i)
                if (String::class.java.isInstance(o)) {
                    list.add(o)
                }
            }
            return list
        }

        @JvmStatic
        fun formatDuration(seconds: Long): String {
            val hours = seconds / 3600L
            val minutes = seconds % 3600L / 60L
            if (hours > 0L) {
                return "${hours}h ${minutes}m"
            }
            if (minutes > 0L) {
                return "${minutes}m"
            }
            return "${seconds}s"
        }

        @JvmStatic
        fun containerMimeType(list: ArrayList<TrackInfo>): String {
            var hasAudio = false
            var imageType: String? = null
            for (track in list) {
                val mimeType = track.track.format.sampleMimeType
                if (MimeTypeHelper.isVideo(mimeType)) {
                    return "video/mp4"
                }
                if (MimeTypeHelper.isAudio(mimeType)) {
                    hasAudio = true
                    continue
                }
                if (MimeTypeHelper.isImage(mimeType)) {
                    if (Objects.equals(mimeType, "image/heic")) {
                        imageType = "image/heif"
                        continue
                    }
                    if (Objects.equals(mimeType, "image/avif")) {
                        imageType = "image/avif"
                    }
                }
            }
            if (hasAudio) {
                return "audio/mp4"
            }
            if (imageType != null) {
                return imageType
            }
            return "application/mp4"
        }

        @JvmStatic
        fun packFloatToSecondHighWord(v: Double): Long = packFloatBits(8589934592L, v.toFloat())

        @JvmStatic
        fun imageIcon(): VectorIcon {
            val cached = cachedImageIcon
            if (cached != null) return cached
            val builder = VectorIconBuilder("Outlined.Image", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val defaultPath = VectorDefaults.emptyPath
            val fill = SolidFill(ColorConstants.black)
            // Path commands are appended in order. path.nodes then goes to addPath as one path
            // with the black fill.
            val path = PathNodeBuilder(1.toByte())
            path.moveTo(19.0f, 5.0f)
            path.verticalLineToRelative(14.0f)
            path.lineTo(5.0f, 19.0f)
            path.lineTo(5.0f, 5.0f)
            path.horizontalLineToRelative(14.0f)
            path.moveToRelative(0.0f, -2.0f)
            path.lineTo(5.0f, 3.0f)
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
            path.verticalLineToRelative(14.0f)
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f)
            path.horizontalLineToRelative(14.0f)
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
            path.lineTo(21.0f, 5.0f)
            path.curveToRelative(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
            path.close()
            path.moveTo(14.14f, 11.86f)
            path.lineToRelative(-3.0f, 3.87f)
            path.lineTo(9.0f, 13.14f)
            path.lineTo(6.0f, 17.0f)
            path.horizontalLineToRelative(12.0f)
            path.lineToRelative(-3.86f, -5.14f)
            path.close()
            VectorIconBuilder.addPath(builder, path.nodes, fill)
            val icon = builder.build()
            cachedImageIcon = icon
            return icon
        }

        @JvmStatic
        fun keyboardArrowRightIcon(): VectorIcon {
            val cached = cachedKeyboardArrowRightIcon
            if (cached != null) return cached
            val builder = VectorIconBuilder(
                "AutoMirrored.Outlined.KeyboardArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96
            )
            val defaultPath = VectorDefaults.emptyPath
            val fill = SolidFill(ColorConstants.black)
            val nodes = ArrayList<Any>(32)
            nodes.add(MoveToNode(8.59f, 16.59f))
            nodes.add(LineToNode(13.17f, 12.0f))
            nodes.add(LineToNode(8.59f, 7.41f))
            nodes.add(LineToNode(10.0f, 6.0f))
            nodes.add(RelativeLineToNode(6.0f, 6.0f))
            nodes.add(RelativeLineToNode(-6.0f, 6.0f))
            nodes.add(RelativeLineToNode(-1.41f, -1.41f))
            nodes.add(ClosePathNode.instance)
            VectorIconBuilder.addPath(builder, nodes, fill)
            val icon = builder.build()
            cachedKeyboardArrowRightIcon = icon
            return icon
        }

        @JvmStatic
        fun packetDurationUs(toc: Byte, next: Byte): Long {
            // frame count from the low bits times the frame duration picked by the configuration number
            val config = toc.toInt() and 0xff
            val frameCountCode = toc.toInt() and 3
            val frames: Int
            if (frameCountCode != 0) {
                frames = if (frameCountCode != 1 && frameCountCode != 2) next.toInt() and 0x3f else 2
            } else {
                frames = 1
            }
            val configNumber = config shr 3
            val sizeIndex = configNumber and 3
            // Example: toc 0xF8 gives configNumber 31 and frameCountCode 0, so one frame of 2500
            // shl 3 = 20000. configNumber 12-15 uses only its lowest bit, giving 10000 or 20000.
            // Below 12, sizeIndex 3 is fixed at 60000, while 0, 1 and 2 give 10000, 20000 and
            // 40000.
            val frameDuration = if (configNumber >= 16) {
                2500 shl sizeIndex
            } else if (configNumber >= 12) {
                10000 shl (configNumber and 1)
            } else if (sizeIndex == 3) {
                60000
            } else {
                10000 shl sizeIndex
            }
            return frames.toLong() * frameDuration
        }

        @JvmStatic
        fun playArrowIcon(): VectorIcon {
            val cached = cachedPlayArrowIcon
            if (cached != null) return cached
            val builder = VectorIconBuilder("Outlined.PlayArrow", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
            val defaultPath = VectorDefaults.emptyPath
            val fill = SolidFill(ColorConstants.black)
            val path = PathNodeBuilder(1.toByte())
            path.moveTo(10.0f, 8.64f)
            path.lineTo(15.27f, 12.0f)
            path.lineTo(10.0f, 15.36f)
            path.verticalLineTo(8.64f)
            path.moveTo(8.0f, 5.0f)
            path.verticalLineToRelative(14.0f)
            path.lineToRelative(11.0f, -7.0f)
            path.lineTo(8.0f, 5.0f)
            path.close()
            VectorIconBuilder.addPath(builder, path.nodes, fill)
            val icon = builder.build()
            cachedPlayArrowIcon = icon
            return icon
        }

        @JvmField
        public var iconCache: VectorIcon? = null

        @JvmField
        public var collectionsIconCache: VectorIcon? = null

        @JvmField
        public val thirdBlock: ComposableBlock = ComposableBlock(1491804810, NodeSetter(6.toByte()), false)

        @JvmField
        public val eleventhBlock: ComposableBlock = ComposableBlock(-161000902, NodeSetter(18.toByte()), false)

        @JvmStatic
        public fun invokeComposable(composer: Composer, content: Function2<*, *, *>) {
            @Suppress("UNCHECKED_CAST")
            (content as Function2<Composer, Int, Any?>).invoke(composer, 1)
        }

        @JvmStatic
        public fun languageDisplayName(code: String): String {
            when (code) {
                "*" -> return "All languages"
                "en" -> return "English"
                "all" -> return "Multi"
            }
            val displayName = Locale.forLanguageTag(code).getDisplayName(Locale.ENGLISH)
            if (displayName.isBlank()) {
                return code
            }
            return displayName
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun inflate(stream: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            val inflater = Inflater()
            val inflated = try {
                val result = ByteArray(uncompressedSize)
                val buffer = ByteArray(2048)
                var totalRead = 0
                var totalInflated = 0
                // The loop also stops when the inflater asks for a preset dictionary; the finished
                // check after the loop then fails.
                while (!inflater.finished() && !inflater.needsDictionary() && totalRead < compressedSize) {
                    // Reads are not limited to the bytes still expected, so a totalRead past
                    // compressedSize fails the equality check below.
                    val read = stream.read(buffer)
                    if (read < 0) {
                        val message = "Invalid zip data. Stream ended after " + totalRead + " bytes. Expected " +
                            compressedSize + " bytes"
                        throw IllegalStateException(message)
                    }
                    inflater.setInput(buffer, 0, read)
                    val remaining = uncompressedSize - totalInflated
                    try {
                        // Output is written at totalInflated and limited to the space left in
                        // result, so inflated data cannot run past uncompressedSize.
                        totalInflated += inflater.inflate(result, totalInflated, remaining)
                        totalRead += read
                    } catch (e: DataFormatException) {
                        val message = e.message
                        // Only the DataFormatException's message is carried into the
                        // IllegalStateException.
                        throw IllegalStateException(message)
                    }
                }
                if (totalRead != compressedSize) {
                    val message = "Didn't read enough bytes during decompression. expected=" + compressedSize +
                        " actual=" + totalRead
                    throw IllegalStateException(message)
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                result
            } finally {
                inflater.end()
            }
            return inflated
        }

        @JvmStatic
        public fun setAlphaFraction(paint: TextPaint, alpha: Float) {
            if (!alpha.isNaN()) {
                var clamped = alpha
                if (clamped < 0.0F) {
                    clamped = 0.0F
                }
                paint.alpha = Math.round((if (clamped > 1.0F) 1.0F else clamped) * 255.0F)
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun writeLittleEndian(stream: OutputStream, value: Long, count: Int) {
            val bytes = ByteArray(count)
            for (index in 0 until count) {
                bytes[index] = ((value shr (index * 8)) and 0xffL).toInt().toByte()
            }
            stream.write(bytes)
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun writeShort(stream: ByteArrayOutputStream, value: Int) {
            writeLittleEndian(stream, value.toLong(), 2)
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun deflate(data: ByteArray): ByteArray {
            val deflater = Deflater(1)
            val output = ByteArrayOutputStream()
            try {
                DeflaterOutputStream(output, deflater).use { stream ->
                    stream.write(data)
                }
            } finally {
                deflater.end()
            }
            return output.toByteArray()
        }

        // Deletes every file below the given one; directories themselves are kept.
        @JvmStatic
        public fun deleteFilesRecursively(file: File): Boolean {
            if (file.isDirectory) {
                // A directory that listFiles cannot read returns false without touching anything
                // inside it.
                val files = file.listFiles() ?: return false
                var allDeleted = true
                for (child in files) {
                    // The recursive call comes first in the &&, so every child is still visited
                    // after a failure.
                    allDeleted = deleteFilesRecursively(child) && allDeleted
                }
                return allDeleted
            }
            // The result of delete is not checked; a plain file always reports true.
            file.delete()
            return true
        }

        @JvmStatic
        public fun bufferedPercentage(bufferedMs: Long, durationMs: Long): Int {
            if (bufferedMs != -9223372036854775807L && durationMs != -9223372036854775807L) {
                if (durationMs == 0L) {
                    return 100
                }
                return MathUtil.constrain(MathUtil.percent(bufferedMs, durationMs), 0, 100)
            }
            return 0
        }

        @JvmStatic
        public fun composedModifier(modifier: Modifier, factory: Function3<*, *, *, *>): Modifier {
            return modifier.then(ComposedElement(factory))
        }

        @JvmStatic
        public fun sourcesScreen(
            query: String,
            onOpen: Function1<*, *>,
            viewModel: LibraryViewModel?,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(-2088868518)
            var dirty = if ((changed and 6) == 0) {
                (if (composer.changed(query)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changedInstance(onOpen)) 32 else 16)
            }
            // The viewModel slot is never compared; when the caller left it empty, it is marked
            // unchanged (0x80).
            if ((changed and 0x180) == 0) {
                dirty = dirty or 0x80
            }
            val resolvedModel: LibraryViewModel?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                composer.startDefaults()
                var model: LibraryViewModel?
                val dirtyAfterDefaults: Int
                // With final caller values, the supplied viewModel is used as is. Otherwise the
                // model comes from the ViewModelStoreOwner in composition locals, and a missing
                // owner is reported through ErrorReporter.illegalState.
                if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                    composer.skipToGroupEnd()
                    dirtyAfterDefaults = dirty and 0x380.inv()
                    model = viewModel
                } else {
                    val owner = composer.consume(OwnerLocals.localOwner)
                    if (owner == null) {
                        ErrorReporter.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                        return
                    }
                    val extras = ExtrasHelper.defaultExtras(owner)
                    model = ViewModels.viewModel(LibraryViewModel::class, owner, null, extras, composer) as LibraryViewModel
                    dirtyAfterDefaults = dirty and 0x380.inv()
                }
                composer.endDefaults()
                val repository = AppSupport.from(composer.consume(AndroidLocals.localContext)).repository
                val preferencesState = FlowStates.collectAsState(repository.preferences, composer)
                val sourcesState = FlowStates.collectAsState(repository.sources, composer)
                val installsState = FlowStates.collectAsState(repository.pendingInstalls, composer)
                val updatesState = FlowStates.collectAsState(repository.availableUpdates, composer)
                val resultsState = FlowStates.collectAsState(model!!.results, composer)
                val queryState = FlowStates.collectAsState(model.query, composer)
                val loadingState = FlowStates.collectAsState(model.loading, composer)
                val failuresState = FlowStates.collectAsState(model.failures, composer)
                val horizontalPadding = WindowSizing.horizontalPadding(composer.consume(WindowSizing.localWindowSize))
                val empty = Composer.Empty
                var dialogValue = composer.rememberedValue()
                if (dialogValue === empty) {
                    dialogValue = mutableStateOf(false)
                    composer.updateRememberedValue(dialogValue)
                }
                val showDialog = dialogValue as MutableState<Any?>
                var expandedValue = composer.rememberedValue()
                if (expandedValue === empty) {
                    expandedValue = mutableStateOf(false)
                    composer.updateRememberedValue(expandedValue)
                }
                val expanded = expandedValue as MutableState<Any?>
                val filter = (preferencesState.value as SourcePreferences).filter
                // A source is listed only if it is enabled, its language matches the filter, and
                // it is not NSFW unless showNsfw is set. For language, "*" matches all, and
                // sources tagged "all" match any filter. Example: filter "de" keeps a "de" source
                // and an "all" source but drops an "en" one.
                val visible = (sourcesState.value as List<*>).filter {
                    val source = it as CatalogSource
                    val language = source.language
                    source.enabled && ((filter.language == "*" || language == filter.language || language == "all") &&
                        (filter.showNsfw || source.rating != ContentRating.NSFW))
                }
                // The language list is recomputed whenever the sources list changes.
                val sourcesChanged = composer.changed(sourcesState.value)
                var languagesValue = composer.rememberedValue()
                if (sourcesChanged || languagesValue === empty) {
                    // Languages are distinct, exclude "all", and are sorted with SortLambda(29).
                    @Suppress("UNCHECKED_CAST")
                    languagesValue = (sourcesState.value as List<*>)
                        .map { (it as CatalogSource).language }
                        .filter { it != "all" }
                        .distinct()
                        .sortedWith(SortLambda(29.toByte()) as Comparator<Any?>)
                    composer.updateRememberedValue(languagesValue)
                }
                val languages = languagesValue as List<*>
                val queryInvalid = ((dirtyAfterDefaults and 0xe) == 4) or composer.changed(queryState) or
                    composer.changedInstance(model)
                var queryTask = composer.rememberedValue()
                if (queryInvalid || queryTask === empty) {
                    // The query effect task is remembered and rebuilt when query, queryState or
                    // model changes. launchedEffect is keyed by query.
                    queryTask = EffectTask(query, model, queryState, null, 5.toByte())
                    composer.updateRememberedValue(queryTask)
                }
                Effects.launchedEffect(composer, query, queryTask as Function2<*, *, *>)
                // The second effect's keys are the visible ids and the pinned count, computed here
                // from the filtered list.
                val ids = visible.map { (it as CatalogSource).id }
                val pinnedCount: Int = visible.count { (it as CatalogSource).pinned }
                val visibleInvalid = composer.changed(queryState) or composer.changedInstance(visible) or
                    composer.changedInstance(model)
                var visibleTask = composer.rememberedValue()
                if (visibleInvalid || visibleTask === empty) {
                    visibleTask = EffectTask(visible, model, queryState, null, 6.toByte())
                    composer.updateRememberedValue(visibleTask)
                }
                Effects.launchedEffect2(ids, pinnedCount, visibleTask as Function2<*, *, *>, composer)
                val listModifier = Sizes.fillSize(Modifier, 1.0F)
                val contentPadding = UiHelpers.paddingValues(0.0F, 0.0F, 32.0F, 7)
                val contentInvalid = composer.changed(horizontalPadding) or composer.changed(resultsState) or
                    composer.changedInstance(model) or composer.changedInstance(filter) or
                    composer.changedInstance(languages) or composer.changedInstance(repository) or
                    composer.changedInstance(visible) or composer.changed(installsState) or
                    composer.changed(queryState) or composer.changed(loadingState) or
                    composer.changed(failuresState) or composer.changed(updatesState) or
                    // (dirtyAfterDefaults and 0x70) == 32 is the onOpen slot reporting a change.
                    // Every other term compares a value that the list content captures.
                    composer.changed(sourcesState) or ((dirtyAfterDefaults and 0x70) == 32)
                var content = composer.rememberedValue()
                if (contentInvalid || content === empty) {
                    val listContent = SourcesListContent(
                        visible, horizontalPadding, filter, model, resultsState, expanded, languages, repository,
                        showDialog, installsState, queryState, loadingState, failuresState, updatesState, sourcesState,
                        onOpen,
                    )
                    composer.updateRememberedValue(listContent)
                    content = listContent
                }
                CommonUi.lazyColumn(
                    listModifier, null, contentPadding, null, null, null, false, null, content as Function1<*, *>,
                    composer, 390, 506,
                )
                // Both branches open a replace group with distinct keys and share the
                // endReplaceGroup that follows.
                if (showDialog.value as Boolean) {
                    composer.startReplaceGroup(-1652699989)
                    val dismissInvalid = composer.changed(queryState) or composer.changedInstance(model)
                    var dismiss = composer.rememberedValue()
                    if (dismissInvalid || dismiss === empty) {
                        dismiss = DialogDismiss(model, showDialog, queryState, 13.toByte())
                        composer.updateRememberedValue(dismiss)
                    }
                    Dialogs.confirmDialog(dismiss as Function0<*>, composer, 0)
                } else {
                    composer.startReplaceGroup(305985736)
                }
                composer.endReplaceGroup()
                // The hint banner appears while the filter's hint is not dismissed and at least
                // one source exists. Its three actions are remembered per repository.
                if (!filter.hintDismissed && !(sourcesState.value as List<*>).isEmpty()) {
                    composer.startReplaceGroup(-1652695634)
                    val firstInvalid = composer.changedInstance(repository)
                    var firstAction = composer.rememberedValue()
                    if (firstInvalid || firstAction === empty) {
                        firstAction = RepositoryAction(repository, 4.toByte())
                        composer.updateRememberedValue(firstAction)
                    }
                    val dismissAction = firstAction as Function0<*>
                    val secondInvalid = composer.changedInstance(repository)
                    var secondAction = composer.rememberedValue()
                    if (secondInvalid || secondAction === empty) {
                        secondAction = DialogOpener(repository, showDialog, 0.toByte())
                        composer.updateRememberedValue(secondAction)
                    }
                    val openAction = secondAction as Function0<*>
                    val thirdInvalid = composer.changedInstance(repository)
                    var thirdAction = composer.rememberedValue()
                    if (thirdInvalid || thirdAction === empty) {
                        thirdAction = RepositoryAction(repository, 5.toByte())
                        composer.updateRememberedValue(thirdAction)
                    }
                    hintBanner(dismissAction, openAction, thirdAction as Function0<*>, composer, 0)
                } else {
                    composer.startReplaceGroup(306246632)
                }
                composer.endReplaceGroup()
                resolvedModel = model
            } else {
                composer.skipToGroupEnd()
                resolvedModel = viewModel
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope(ScreenRestarter(query, onOpen, resolvedModel, changed))
            }
        }

        @JvmStatic
        public fun sourceResultsSection(
            results: SourceResults,
            horizontalPadding: Float,
            allowInstall: Boolean,
            onOpen: Function1<*, *>,
            onShowAll: Function0<*>,
            onRetry: Function0<*>,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(706075992)
            // All six parameters are compared without exception and ORed onto changed, from 4/2 up
            // to 131072/65536, one 3-bit slot each.
            val dirty = changed or (if (composer.changedInstance(results)) 4 else 2) or
                (if (composer.changed(horizontalPadding)) 32 else 16) or
                (if (composer.changed(allowInstall)) 256 else 128) or
                (if (composer.changedInstance(onOpen)) 2048 else 1024) or
                (if (composer.changedInstance(onShowAll)) 16384 else 8192) or
                (if (composer.changedInstance(onRetry)) 131072 else 65536)
            // 74898 is 0x12492, the all-unchanged pattern of the six slots under mask 0x12493.
            if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
                val context = composer.consume(AndroidLocals.localContext)
                val preferencesState = FlowStates.collectAsState(AppSupport.from(context).repository.preferences, composer)
                val base = Modifier
                val outerModifier = Padding.padding(base, 0.0F, 16.0F, 0.0F, 0.0F, 13)
                val columnPolicy = ColumnPolicies.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val localMap = composer.currentCompositionLocalMap
                val materialized = materializeModifier(composer, outerModifier)
                composer.startReusableNode()
                val nodeFactory = UiNode.FACTORY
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
                val headerModifier = Padding.paddingSymmetric(base, horizontalPadding, 0.0F, 2)
                val rowBaseline = Alignment.Bottom
                val start = Arrangement.Start
                val headerPolicy = RowPolicies.rowMeasurePolicy(start, rowBaseline, composer, 48)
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
                val source = results.source
                val items = results.items
                val sourceName = source.name
                val nameStyle = TextStyleSpec.copyOf(
                    StringResources.headlineStyle, 0L, UnitsAndLists.sp(18), null, null, 0L, 0L, null, 16777213,
                )
                TextViews.text(
                    sourceName, null, ColorPalette.onSurface, 0L, 0L, null, 0L, 0, false, 0, 0, nameStyle, composer, 0,
                    0, 131066,
                )
                UiHelpersKt.Spacer(composer, SizeModifiers.width(base, 8.0F))
                val summary = languageDisplayName(results.source.language) +
                    if (!items.isEmpty()) " \u00b7 " + ComposeUtils.plural(items.size, "result") else ""
                val muted = ColorPalette.muted
                TextViews.text(
                    summary, Padding.padding(base, 0.0F, 0.0F, 0.0F, 2.0F, 7), muted, 0L, 0L, null, 0L, 0, false,
                    0, 0, StringResources.caption, composer, 48, 0, 131064,
                )
                composer.endNode()
                // An error takes priority over loading and items: while results.error is set, any
                // items present are not shown.
                if (results.error != null) {
                    composer.startReplaceGroup(170690345)
                    val errorModifier = SizeModifiers.fillMaxWidth(
                        Padding.padding(Padding.paddingSymmetric(base, horizontalPadding, 0.0F, 2), 0.0F, 8.0F, 0.0F, 0.0F, 13),
                        1.0F,
                    )
                    val card = AppShapes.card
                    val cardModifier = Padding.padding(
                        Borders.border(BackgroundModifiers.clip(errorModifier, card), 1.0F, ColorPalette.outline, card),
                        12.0F,
                    )
                    val rowCenter = Alignment.CenterVertically
                    val errorPolicy = RowPolicies.rowMeasurePolicy(start, rowCenter, composer, 48)
                    val errorKeyHash = composer.compositeKeyHashCode.hashCode()
                    val errorLocalMap = composer.currentCompositionLocalMap
                    val errorMaterialized = materializeModifier(composer, cardModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, errorPolicy, setMeasurePolicy)
                    ComposerSetters.set(composer, errorLocalMap, setLocalMap)
                    ComposerSetters.set(composer, errorKeyHash, setKeyHash)
                    ComposerSetters.set(composer, errorMaterialized, setModifier)
                    val error = results.error
                    TextViews.text(
                        error, WeightElement(1.0F.coerceAtMost(Float.MAX_VALUE), true), ColorPalette.error, 0L, 0L, null,
                        0L, 0, false, 0, 0, StringResources.body, composer, 0, 0, 131064,
                    )
                    val retryModifier = Padding.padding(
                        Clickables.clickable(BackgroundModifiers.clip(base, AppShapes.pill), false, null, null, onRetry, 15),
                        6.0F,
                    )
                    val retryPolicy = RowPolicies.rowMeasurePolicy(start, rowCenter, composer, 48)
                    val retryKeyHash = composer.compositeKeyHashCode.hashCode()
                    val retryLocalMap = composer.currentCompositionLocalMap
                    val retryMaterialized = materializeModifier(composer, retryModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    ComposerSetters.set(composer, retryPolicy, setMeasurePolicy)
                    ComposerSetters.set(composer, retryLocalMap, setLocalMap)
                    ComposerSetters.set(composer, retryKeyHash, setKeyHash)
                    ComposerSetters.set(composer, retryMaterialized, setModifier)
                    val refreshIcon = Assertions2.R()
                    val primary = ColorPalette.primary
                    ActionButton.Icon(refreshIcon, null, SizeModifiers.size(base, 16.0F), primary, composer, 432, 0)
                    UiHelpersKt.Spacer(composer, SizeModifiers.width(base, 4.0F))
                    TextViews.text(
                        "Retry", null, primary, 0L, 0L, null, 0L, 0, false, 0, 0, StringResources.label, composer, 6, 0,
                        131066,
                    )
                    composer.endNode()
                    composer.endNode()
                    composer.endReplaceGroup()
                } else {
                    val loading = results.loading
                    val empty = Composer.Empty
                    // Placeholders show only while loading with nothing arrived yet. Once items
                    // exist, they are shown even if loading continues.
                    if (loading && items.isEmpty()) {
                        composer.startReplaceGroup(170713285)
                        val contentPadding = EdgePadding(horizontalPadding, 10.0F, horizontalPadding, 10.0F)
                        val spacing = Arrangements.spacedBy(12.0F)
                        var placeholder = composer.rememberedValue()
                        if (placeholder === empty) {
                            placeholder = SimpleLambda(18.toByte())
                            composer.updateRememberedValue(placeholder)
                        }
                        LazyLists.row(
                            null, null, contentPadding, false, spacing, null, null, false, null,
                            placeholder as Function1<*, *>, composer, 805330944, 491,
                        )
                        composer.endReplaceGroup()
                    } else if (items.isEmpty()) {
                        composer.startReplaceGroup(997433151)
                        TextViews.text(
                            "No matches", Padding.paddingSymmetric(base, horizontalPadding, 8.0F), muted, 0L, 0L, null, 0L,
                            0, false, 0, 0, StringResources.body, composer, 6, 0, 131064,
                        )
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(170728047)
                        val contentPadding = EdgePadding(horizontalPadding, 10.0F, horizontalPadding, 10.0F)
                        val spacing = Arrangements.spacedBy(12.0F)
                        // Content invalidation checks the results, onOpen (0x1c00 == 2048),
                        // allowInstall (0x380 == 256) and onShowAll (0xe000 == 16384) slots, plus
                        // context and preferences. onRetry is not among them, because only the
                        // error card uses it.
                        val resultsChanged = (dirty and 0xe) == 4 || composer.changedInstance(results)
                        val contentInvalid = composer.changedInstance(context) or resultsChanged or
                            ((dirty and 0x1c00) == 2048) or composer.changed(preferencesState) or
                            ((dirty and 0x380) == 256) or ((dirty and 0xe000) == 16384)
                        var content = composer.rememberedValue()
                        if (contentInvalid || content === empty) {
                            val listContent = SourceResultsRow(results, onOpen, onShowAll)
                            composer.updateRememberedValue(listContent)
                            content = listContent
                        }
                        LazyLists.row(
                            null, null, contentPadding, false, spacing, null, null, false, null,
                            content as Function1<*, *>, composer, 24576, 491,
                        )
                        composer.endReplaceGroup()
                    }
                }
                // Closes the outer column. The header row and any error card nodes were closed
                // inside their own branches.
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope(ResultsRestarter(
                    results, horizontalPadding, allowInstall, onOpen, onShowAll, onRetry, changed,
                ))
            }
        }

        @JvmStatic
        public fun hintBanner(
            onDismiss: Function0<*>,
            onOpen: Function0<*>,
            onConfirm: Function0<*>,
            composer: Composer,
            changed: Int,
        ) {
            composer.startRestartGroup(1908800396)
            // Three callback slots, 4/2, 32/16 and 256/128. 0x93 and 146 test whether all three
            // read unchanged, as in composeFeedItem.
            val dirty = changed or (if (composer.changedInstance(onDismiss)) 4 else 2) or
                (if (composer.changedInstance(onOpen)) 32 else 16) or
                (if (composer.changedInstance(onConfirm)) 256 else 128)
            if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val surface = ColorPalette.surface
                val shape = AppShapes.dialog
                var dismissRequest = composer.rememberedValue()
                if (dismissRequest === Composer.Empty) {
                    dismissRequest = EmptyAction(17.toByte())
                    composer.updateRememberedValue(dismissRequest)
                }
                UiHelpers.alertDialog(
                    dismissRequest as Function0<*>,
                    ComposableLambdas.rememberComposableLambda(218036804, BannerButtons(onDismiss, onOpen, onConfirm), composer),
                    null, null, ComposableLambdas.titleSlot, ComposableLambdas.textSlot, shape, surface, 0L, 0L, 0L,
                    null, composer, 1769526, 15900,
                )
            } else {
                composer.skipToGroupEnd()
            }
            val restartScope = composer.endRestartGroup()
            if (restartScope != null) {
                restartScope.updateScope(BannerButtons(onDismiss, onOpen, onConfirm, changed, 2.toByte()))
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun readBytes(stream: InputStream, count: Int): ByteArray? {
            val bytes = ByteArray(count)
            var offset = 0
            while (offset < count) {
                val read = stream.read(bytes, offset, count - offset)
                if (read < 0) {
                    Errors.fail(MessageBuilders.appendNumber(count, "Not enough bytes to read: "))
                    return null
                }
                offset += read
            }
            return bytes
        }

        @JvmStatic
        @Throws(IOException::class)
        public fun readLittleEndian(stream: InputStream, count: Int): Long {
            val bytes = readBytes(stream, count)
            var value = 0L
            for (index in 0 until count) {
                value += (bytes!![index].toInt() and 0xff).toLong() shl (index * 8)
            }
            return value
        }
    }
}

/** The JSON helpers in the receiver form the publication models call. */
fun JSONObject.putJsonObjectOrRemove(key: String, model: JsonConvertible?) = CommonUtils.putJsonObjectOrRemove(this, key, model)

/**
 * Receiver form of putCollectionOrRemove: a collection whose elements all wrap to null removes the
 * key.
 */
fun JSONObject.putCollectionOrRemove(key: String, values: Collection<*>) = CommonUtils.putCollectionOrRemove(this, key, values)

/**
 * Receiver form of putArrayOrRemove. The array is stored as given and is not wrapped element by
 * element.
 */
fun JSONObject.putArrayOrRemove(key: String, array: JSONArray) = CommonUtils.putArrayOrRemove(this, key, array)
