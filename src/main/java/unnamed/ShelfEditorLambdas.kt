package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer as RealComposer

/**
 * The magic shelf screens' blocks: kind 0 restarts the editor; the two-value form is the shelf
 * grid's header action, an edit button that hands the shelf id to onEdit.
 */
@Suppress("UNCHECKED_CAST")
class ShelfEditorLambdas(private val first: Any?, private val second: Any?, private val changed: Int, private val kind: Byte) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {
    constructor(onEdit: Function1<*, *>, shelfId: String) : this(onEdit, shelfId, 0, (-1).toByte())

    override fun invoke(composer: Any?, flags: Any?): Any? {
        check(kind.toInt() == 0) { "ShelfEditorLambdas kind $kind" }
        ShelfRuleHelpers.MagicShelfEditor(first as String?, second as Function1<*, *>, Composer.of(composer), changed or 1)
        return Unit
    }

    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        val onEdit = first as Function1<Any?, Any?>
        val shelfId = second as String
        (composer as RealComposer).emit {
            IconButton(onClick = { onEdit.invoke(shelfId) }) { Icon(Icons.Filled.Edit, contentDescription = "Edit shelf") }
        }
        return Unit
    }
}
