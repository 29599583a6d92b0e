/*
 * Packs many small deferred actions into one no-argument function. kind selects the action, and
 * first and second are its two operands, each cast to the type that action expects when invoke
 * runs. The actions read serializer and XML descriptor properties, launch coroutines, unregister a
 * shared network callback, fetch share targets, open a classified text's intent or a URL link, and
 * compute a packed text position from a drag. Most branches return Unit, while the descriptor,
 * list and position branches return their value. The two secondary constructors fix kind 10 and
 * kind 15.
 */
package unnamed

import unnamed.Strings as TextJoin
import androidx.work.Logger as LogFacade
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.view.textclassifier.TextClassification
import java.net.URLEncoder
import kotlin.ranges.coerceIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonArray
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.XmlConfig
import nl.adaptivity.xmlutil.serialization.XmlDecoderBase
import nl.adaptivity.xmlutil.serialization.structure.ParentInfo
import nl.adaptivity.xmlutil.serialization.structure.XmlCompositeDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlListDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlMapDescriptor
import nl.adaptivity.xmlutil.serialization.structure.XmlTypeDescriptor
import unnamed.AsyncDns as Dns
import unnamed.StateMachineDnsCall
import unnamed.UndispatchedCallback as CallbackTask

/**
 * first and second are typed Any?, so a kind paired with operands of the wrong types fails with
 * ClassCastException only when invoke runs, not at construction.
 */
class TaskRunner2(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Byte
) : () -> Any? {

    /**
     * The query goes in first and the repository in second, the order kind 10 reads them in.
     */
    constructor(repository: CommentRepository, query: String) : this(query, repository, 10)

    /**
     * owner is not stored; only range and opener reach kind 15.
     */
    constructor(owner: LinkOwner, range: AnnotationRange, opener: UriOpener) : this(range, opener, 15)

    override fun invoke(): Any? {
        // Stays null on every path except the end of kind 13, so the early return after
        // throwNoWhenBranch returns null.
        var position: PackedOffset? = null
        when (this.kind.toInt()) {
            0 -> return (second as ObjectSerializer<*>).descriptor
            1 -> return (first as ParentInfo).elementTypeDescriptor
            2 -> {
                val spec = first as RowSpec
                val host = second as RowHost
                // The row's action is a RowAction of kind 3 bound to the same spec and host.
                return RowModel(spec.id, spec.label, spec.value, spec.style as RowStyle, RowAction(spec, host, 3.toByte()))
            }
            3 -> {
                val callback = first as (Any) -> Unit
                val controller = second as ModeController
                // The callback gets a ControllerMode of kind 20 wrapping controller, not
                // controller itself.
                callback(ControllerMode(controller, 20.toByte()))
                return Unit
            }
            4 -> {
                (first as (Any) -> Unit)(second as UpdatePayload)
                return Unit
            }
            // Visits every full slot of a packed set. Each metadata Long holds eight one-byte slot
            // controls, low byte first, and slot i of group g holds elements[g * 8 + i].
            5 -> {
                val set: PackedSet = first as MutablePackedSet
                val visitor = second as ElementVisitor
                val elements = set.elements
                val metadata = set.metadata
                // The last metadata word is not scanned as a group, and with fewer than two words
                // nothing is visited.
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // skips groups in which every slot is empty
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -9187201950435737472L) {
                            // Gives 8 for every group before lastGroup and 7 for lastGroup itself,
                            // since ~(group - lastGroup) is negative only at that group. For
                            // example, with four metadata words lastGroup is 2, so groups 0 and 1
                            // scan 8 slots and group 2 scans 7.
                            val count = 8 - (((group - lastGroup).inv()) ushr 31)
                            for (i in 0 until count) {
                                // a control byte below 0x80 marks a full slot
                                if ((0xffL and slots) < 128L) {
                                    val element = elements[(group shl 3) + i]
                                    (visitor as DefaultElementVisitor).visit(element)
                                }
                                // Shifting right by 8 brings the next slot's control byte into the
                                // low byte tested above.
                                slots = slots shr 8
                            }
                            // A count below 8 occurs only on lastGroup, so the scan ends there.
                            if (count != 8) break
                        }
                        if (group == lastGroup) break
                        group++
                    }
                }
                return Unit
            }
            6 -> return (second as SealedClassSerializer<*>).descriptor
            7 -> {
                val scope = first as CoroutineScope
                val model = second as ScreenModel
                // The task is launched in the given scope with that scope's own context.
                scope.launch(block = ScreenModelTask(model, null, 1.toByte()))
                return Unit
            }
            8 -> {
                val model = first as ScreenModel
                val id = (second as IdHolder).value
                // Unlike kind 7, this launch runs on Dispatchers.IO and passes the id read from
                // the holder at invoke time.
                model.scope.launch(Dispatchers.IO, block = ScreenModelTask(model, id, null, 3.toByte()))
                return Unit
            }
            // Removal and the empty check both happen under SharedNetworkCallback.lock. The shared
            // callback is unregistered, its fields reset and registered set false only when this
            // was the last listener; with other listeners left, only this one is removed.
            9 -> {
                val listener = first as ConstraintListener
                val connectivityManager = second as ConnectivityManager
                synchronized(SharedNetworkCallback.lock) {
                    val listeners = SharedNetworkCallback.listeners
                    listeners.remove(listener)
                    if (listeners.isEmpty()) {
                        LogFacade.get().debug(ConstraintTags.TAG, "NetworkRequestConstraintController unregister shared callback")
                        connectivityManager.unregisterNetworkCallback(SharedNetworkCallback.callback)
                        SharedNetworkCallback.activeCallback = null
                        SharedNetworkCallback.pendingRequest = null
                        SharedNetworkCallback.registered = false
                    }
                }
                return Unit
            }
            // The query is trimmed and form-encoded as UTF-8 before it goes into the path; for
            // example, " ana b " becomes "ana+b".
            10 -> {
                val repository = second as CommentRepository
                val query = first as String
                val jsonArray = repository.api.getJson(
                    "/api/v1/users/share-targets?q=" + URLEncoder.encode(query.trim(), "UTF-8")
                ).jsonArray
                val users = ArrayList<UserSummary>()
                for (element in (jsonArray as Iterable<JsonElement>)) {
                    // Elements that parseUser maps to null are dropped.
                    val user = CommentRepository.parseUser(element)
                    if (user != null) users.add(user)
                }
                val others = ArrayList<UserSummary>()
                for (user in (users as Iterable<UserSummary>)) {
                    val userId = user.id
                    // The account is read again for each user. With no account the id is compared
                    // to 0, so then only a user with id 0 is dropped.
                    val account = repository.session.currentState().account
                    if (userId != (account?.userId ?: 0L)) others.add(user)
                }
                return others
            }
            11 -> return StateMachineDnsCall.a(first as Dns.Callback, second as StateMachineDnsCall)
            12 -> {
                val context = first as Context
                val classification = second as TextClassification
                val text = classification.text
                // The request code is the text's hash, or 0 for null text, so the same text always
                // maps to the same request code.
                val pendingIntent = PendingIntent.getActivity(context, text?.hashCode() ?: 0, classification.intent, 201326592)
                // From SDK 34 the send goes through Api34Impl; older versions call send directly.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Impl.sendPendingIntent(pendingIntent)
                } else {
                    pendingIntent.send()
                }
                return Unit
            }
            // Returns a packed position whose x is the drag x clamped to the horizontal extent of
            // the line holding the handle's offset, and whose y is that line's vertical middle.
            // The sentinel is kept when there is no drag position, the text is empty, no handle is
            // active, any layout piece is missing, or the drag lies too far from the line.
            13 -> {
                val controller = first as ReaderController
                val handleSize = ((second as androidx.compose.runtime.State<*>).value as androidx.compose.ui.unit.IntSize).packed
                val dragPosition = controller.dragPosition()
                // both coordinates NaN: no position
                var packedResult = 9205357640488583168L
                if (dragPosition != null) {
                    val dragPacked = dragPosition.packed
                    val currentText = controller.currentText()
                    if (currentText != null && currentText.text.length != 0) {
                        val handle = controller.handleState.value as HandleKind?
                        if (handle != null) {
                            val selectionOffset: Long
                            when (handle) {
                                HandleKind.Cursor, HandleKind.SelectionStart -> {
                                    val selection = controller.currentValue().selection
                                    // selection packs two offsets: the high 32 bits are used for
                                    // Cursor and SelectionStart, the low 32 bits for SelectionEnd.
                                    selectionOffset = selection shr 32
                                }
                                HandleKind.SelectionEnd -> {
                                    val selection = controller.currentValue().selection
                                    selectionOffset = selection and 0xffffffffL
                                }
                                else -> {
                                    NoOpConsumer.throwNoWhenBranch()
                                    return position
                                }
                            }
                            val offset = selectionOffset.toInt()
                            val layoutState = controller.layoutState
                            if (layoutState != null) {
                                val layoutResult = layoutState.layoutResult()
                                if (layoutResult != null) {
                                    val currentLayoutState = controller.layoutState
                                    if (currentLayoutState != null) {
                                        val layoutText = currentLayoutState.delegate.text as StyledText?
                                        if (layoutText != null) {
                                            // The offset is mapped into transformed text and
                                            // clamped to 0..length, so lineForOffset gets an index
                                            // inside the laid-out text.
                                            val transformed = controller.offsetMapping.toTransformed(offset).coerceIn(0, layoutText.text.length)
                                            // The high 32 bits of the local position hold x as
                                            // float bits.
                                            val dragX = Float.fromBits((layoutResult.toLocal(dragPacked) shr 32).toInt())
                                            val layout = layoutResult.layout
                                            val lines = layout.lines
                                            val line = lines.lineForOffset(transformed)
                                            val left = layout.lineLeft(line)
                                            val right = layout.lineRight(line)
                                            // minOf and maxOf keep the clamp valid whichever of
                                            // left and right is larger.
                                            val clampedX = dragX.coerceIn(minOf(left, right), maxOf(left, right))
                                            // A zero handle size skips the distance test;
                                            // otherwise the drag may sit at most half the handle
                                            // width beyond the line, halved as an integer. For
                                            // example, width 40 allows 20, so a drag at x 130 on a
                                            // line spanning 10 to 100 is clamped to 100, lies 30
                                            // away and yields no position.
                                            if (Constants2.isEqual(handleSize, 0L) || !(Math.abs(dragX - clampedX) > (handleSize shr 32).toInt() / 2)) {
                                                val top = lines.lineTop(line)
                                                val centerY = (lines.lineBottom(line) - top) / 2.0f + top
                                                // x goes in the high 32 bits and y in the low 32
                                                // bits, both as raw float bits.
                                                packedResult = (clampedX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                position = PackedOffset(packedResult)
                return position
            }
            14 -> {
                val scope = first as CoroutineScope
                val callback = second as (Any) -> Unit
                // UNDISPATCHED runs CallbackTask on the calling thread until its first suspension.
                scope.launch(start = CoroutineStart.UNDISPATCHED, block = CallbackTask(callback, null, 22.toByte()))
                return Unit
            }
            // Only UrlLink targets act. An ActivityNotFoundException is rewrapped as
            // IllegalArgumentException, which the outer catch then drops along with any other
            // IllegalArgumentException from parsing or starting, so a URL with no handler just
            // returns Unit.
            15 -> {
                val range = first as AnnotationRange
                val opener = second as UriOpener
                val target = range.item as LinkTarget
                if (target is UrlLink) {
                    try {
                        val url = target.url
                        try {
                            opener.context.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            throw IllegalArgumentException(TextJoin.concat("Can't open ", url, "."), e)
                        }
                    } catch (e: IllegalArgumentException) {
                    }
                }
                return Unit
            }
            16 -> {
                val holder = first as ItemListenerHolder
                val event = second as ItemEvent
                (holder.listener as ItemListener).onItem(event)
                return Unit
            }
            // Kinds 17 and 19 read a private lazy value of the given name through privateLazy,
            // while kinds 20 and 21 and any other kind read a single descriptor property.
            17 -> return (first as XmlCompositeDescriptor).privateLazy("getLazyProps")
            18 -> return stringDecoderInput(second as XmlDecoderBase.StringDecoder)
            19 -> return (first as XmlDecoderBase.TextualListDecoder).privateLazy("getTextValues")
            20 -> {
                val descriptor = first as XmlDescriptor
                return descriptor.tagName
            }
            21 -> return (second as XmlMapDescriptor).isValueCollapsed
            else -> return (second as XmlTypeDescriptor).initialChildReorderInfo
        }
    }
}
