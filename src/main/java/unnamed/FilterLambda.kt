/*
 * One callback type whose kind byte picks a visitor, all sharing one ObjectRef. Kinds 0 to 4
 * return a Boolean, which is false on a match in kinds 1, 3 and 4. Kind 5 gathers node values and
 * returns a traversal result, and any other kind hands the ref and a JsonElement to
 * TreeJsonEncoderKt.a.
 */
package unnamed

import android.os.Bundle
import kotlin.jvm.internal.Ref
import kotlinx.serialization.json.JsonElement
import unnamed.TreeJsonEncoderKt

class FilterLambda(val ref: Ref.ObjectRef<Any?>, val kind: Byte) : Function1<Any, Any?> {
    override fun invoke(o: Any): Any? {
        val ref = ref
        return when (kind.toInt()) {
            0 -> { ref.element = o as PlayerOptions; true }
            1 -> { val item = o as ItemState; if (item.status == "waiting") { ref.element = item; false } else true }
            // Only the first pending node is stored; later ones leave ref unchanged, and true is
            // returned either way.
            2 -> { val node = o as FocusPropagatingNode; if (ref.element == null && node.pending) ref.element = node; true }
            3 -> { val s = o as String; if (ref.element != null && (ref.element as Bundle).containsKey(s)) false else true }
            4 -> { val node = o as NestedScrollModifier; if ((node as ModifierNode).node.isAttached) { ref.element = node; false } else true }
            // The list is made on the first value and reused after that, so values pile up in
            // visit order.
            5 -> { val node = o as NestedScrollModifier; val value = (node as NodeWithValue).value; var list = ref.element as MutableList<NodeValue>?; if (list != null) list.add(value) else list = mutableListOf(value); ref.element = list; TraversalResult.SkipSubtreeAndContinueTraversal }
            else -> TreeJsonEncoderKt.a(ref, o as JsonElement)
        }
    }
}
