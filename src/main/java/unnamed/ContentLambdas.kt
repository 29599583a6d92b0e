/*
 * Runs one of two compiled composable blocks, chosen by kind, which read their inputs from the
 * captured slots a to e, with a meaning set per kind. Kind 0 goes to menuItems and kind 3 to
 * banner. Each one casts its slots and passes a composable block to composer.emit. Scope and flags
 * are not read, and the call returns Unit.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/**
 * Compiled scope blocks, by kind: 0 a dropdown's items (options as (key, label) pairs, or under
 * each group's title when groups map titles to their options), 3 a banner's row (title and
 * subtitle, then leading and trailing) in its tag colours.
 */
@Suppress("UNCHECKED_CAST")
class ContentLambdas(
    private val a: Any?,
    private val b: Any?,
    private val c: Any?,
    private val d: Any?,
    private val e: Any?,
    private val kind: Byte,
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The composer argument must be a Compose Composer, or the cast fails before any kind is
     * checked.
     */
    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        val real = composer as RealComposer
        when (kind.toInt()) {
            0 -> menuItems(real)
            3 -> banner(real)
            else -> throw IllegalStateException("ContentLambdas kind $kind")
        }
        return Unit
    }

    private fun menuItems(composer: RealComposer) {
        // When the group map is null, options is shown as one untitled section. Otherwise options
        // is unused and each group's title heads its own list.
        val groups = a as Map<*, *>?
        val options = b as List<*>
        val onSelect = c as Function1<Any?, Any?>
        val selected = d
        // Each click sets this state to false before calling onSelect with the option's key.
        val open = e as MutableState<Any?>
        composer.emit {
            val sections = groups?.entries?.map { it.key to it.value as List<*> } ?: listOf(null to options)
            for ((title, items) in sections) {
                if (title != null) {
                    Text(title.toString(), Modifier.padding(horizontal = 12.dp, vertical = 6.dp), style = MaterialTheme.typography.labelMedium)
                }
                for (option in items) {
                    // Every option must be a Pair of key and label. The label is shown through
                    // toString, in bold when its key equals selected.
                    val (key, label) = option as Pair<*, *>
                    DropdownMenuItem(
                        text = { Text(label.toString(), fontWeight = if (key == selected) FontWeight.Bold else null) },
                        onClick = {
                            open.value = false
                            onSelect.invoke(key)
                        },
                    )
                }
            }
        }
    }

    /** The banner's row: title and subtitle, then the leading row block (a Row scope's actions) and the trailing one. */
    private fun banner(composer: RealComposer) {
        // Slots b and c hold the trailing and leading blocks, in the reverse of the order they are
        // drawn.
        val colors = a as TagColors
        val trailing = b as ComposableLambda3
        val leading = c as ComposableLambda3
        val title = d as String
        val subtitle = e as String?
        composer.emit {
            Row(
                Modifier.fillMaxWidth().background(Color(colors.background.toULong())).padding(start = 16.dp, top = 24.dp, end = 4.dp, bottom = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weighted column gets the width the leading and trailing blocks leave, so
                // long lines end in an ellipsis.
                Column(Modifier.weight(1f)) {
                    Text(title, color = Color(colors.content.toULong()), fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    if (subtitle != null) Text(subtitle, color = Color(colors.muted.toULong()), maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
                // Only the leading block receives the Row scope, so only it can use Row-only
                // modifiers such as weight.
                leading.invoke(this, currentComposer, 0)
                trailing.invoke(currentComposer, 0)
            }
        }
    }
}
