package unnamed

import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer as RealComposer

/** App components called from compiled screens. */
object Components {
    /**
     * The app's labelled outlined text field, as the compiled code calls it: default is the mask of its
     * parameters (label, value, onValueChange, modifier, singleLine = true, readOnly = false).
     */
    @JvmStatic
    fun textField(
        changed: Int,
        default: Int,
        composer: RealComposer,
        modifier: Modifier?,
        label: String,
        value: String,
        onValueChange: Function1<String, Any?>,
        singleLine: Boolean,
        readOnly: Boolean,
    ) {
        fun given(bit: Int) = default and (1 shl bit) == 0
        composer.emit {
            OutlinedTextField(
                value = value,
                onValueChange = { onValueChange.invoke(it) },
                modifier = if (given(3)) modifier ?: Modifier else Modifier,
                readOnly = if (given(5)) readOnly else false,
                label = { Text(label) },
                singleLine = if (given(4)) singleLine else true,
            )
        }
    }
}
