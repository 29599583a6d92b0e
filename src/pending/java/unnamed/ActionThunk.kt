/*
 * Zero-argument action that picks one of six behaviors by kind and casts target and payload to
 * that behavior's types; what flag means depends on the kind. The two secondary constructors fix
 * kind 5, which falls to the last branch, and kind 2.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import nl.adaptivity.xmlutil.serialization.XML
import nl.adaptivity.xmlutil.serialization.structure.XmlInlineDescriptor
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Settings

class ActionThunk(@JvmField val target: Any?, @JvmField val payload: Any?,
	@JvmField val flag: Boolean, @JvmField val kind: Byte) : () -> Any {
	override fun invoke(): Any = when (kind) {
		0.toByte() -> {
			val id = (target as SelectableItem).id
			val selection = payload as ValueState<Set<String>>
			// Kind 0 toggles the id: a true flag removes it from the selection set, while false
			// adds it.
			selection.value = if (flag) selection.value - id else selection.value + id
			Unit
		}
		1.toByte() -> {
			// The entry is removed under the store's lock, and only when flag is true.
			if (flag) {
				val store = (this.target as StoreHandle).store
				synchronized(store.lock as StoreLock) {
					(store.entries as KeyMap).remove(this.payload as String)
				}
			}
			Unit
		}
		2.toByte() -> Http2Connection.ReaderRunnable.d(target as Http2Connection.ReaderRunnable, flag,
			payload as Settings)
		3.toByte() -> {
			CommonUtils.runTask(target as Context, payload as String, FlagLambda(10, flag))
			Unit
		}
		4.toByte() -> {
			val state = target as PanelState
			val scope = payload as CoroutineScope
			// The closing task launches only when flag is true and the state accepts moving to
			// Closed.
			if (flag && state.confirmValueChange(PanelValue.Closed)) {
				scope.launch(block = CoroutineTask(state, null, 3) as suspend CoroutineScope.() -> Unit)
			}
			Unit
		}
		else -> XmlInlineDescriptor.j(target as XML.XmlCodecConfig, payload as XmlInlineDescriptor, flag)
	}
	constructor(target: XML.XmlCodecConfig, payload: XmlInlineDescriptor, flag: Boolean): this(
		target, payload, flag, 5)
	constructor(target: Http2Connection.ReaderRunnable, flag: Boolean, payload: Settings): this(
		target, payload, flag, 2)
}
