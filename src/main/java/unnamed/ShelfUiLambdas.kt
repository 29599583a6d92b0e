/*
 * Renders one of four composable blocks chosen by kind, taking its inputs untyped in first and
 * second and casting them per kind. Kind 0 arrives through the three-argument invoke with a scope;
 * kinds 1 to 3 go through the two-argument invoke, and a kind that reaches the wrong invoke throws
 * IllegalStateException. Kinds 0, 1 and 2 build their UI inside composer.emit, while kind 3 hands
 * straight to ShelfRuleHelpers.SeriesTile.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composer as RealComposer

/**
 * The shelf screens' composable blocks, by kind: 0 a list rule's value chips (a FlowRow block),
 * 1 the gap report's titled lists in tabs, 2 the gap report's summary, 3 the series tile's restart.
 */
@Suppress("UNCHECKED_CAST")
class ShelfUiLambdas(private val first: Any?, private val second: Any?, private val changed: Int, private val kind: Byte) :
    Function2<Any?, Any?, Any?>, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Without a changed value, changed is 0, which kind 3 still turns into 1.
     */
    constructor(first: Any?, second: Any?, kind: Byte) : this(first, second, 0, kind)

    override fun invoke(composer: Any?, flags: Any?): Any? {
        when (kind.toInt()) {
            1 -> sections(composer as RealComposer)
            2 -> summary(composer as RealComposer)
            // Sets bit 0 of changed: 0 becomes 1, 6 becomes 7, and 1 stays 1.
            3 -> ShelfRuleHelpers.SeriesTile(first as Series, second as ViewModifier, Composer.of(composer), changed or 1)
            else -> throw IllegalStateException("ShelfUiLambdas kind $kind")
        }
        return Unit
    }

    override fun invoke(scope: Any?, composer: Any?, flags: Any?): Any? {
        check(kind.toInt() == 0) { "ShelfUiLambdas kind $kind" }
        val rule = first as Rule
        val options = second as List<*>
        (composer as RealComposer).emit {
            // Iterates a copy of rule.values; values leave the collection only through a chip's
            // click.
            for (value in rule.values.toList()) {
                // Options are pairs of value and label: value "en" with options [("en",
                // "English")] shows English, while a value with no pair shows itself.
                val label = options.firstOrNull { (it as Pair<*, *>).first == value }?.let { (it as Pair<*, *>).second.toString() } ?: value
                AppComponentsKt.filterChip(label.toString(), { rule.values.remove(value) }, null, Icons.Filled.Close, false, false, Composer.of(currentComposer), 0, 52)
            }
        }
        return Unit
    }

    private fun sections(composer: RealComposer) {
        val sections = first as List<Pair<String, List<*>>>
        val tab = second as MutableState<Any?>
        composer.emit {
            // Clamps the stored tab to a valid index: tab 5 over three sections gives 2, and no
            // sections gives 0, where getOrNull below yields null and the list stays empty.
            val selected = (tab.value as Int).coerceIn(0, maxOf(0, sections.size - 1))
            Column {
                // Tabs show only for two or more sections, each labelled with its title and item
                // count, such as "Missing (4)".
                if (sections.size > 1) {
                    SegmentedControl(sections.map { "${it.first} (${it.second.size})" }, selected, { tab.value = it })
                }
                LazyColumn(Modifier.heightIn(max = 420.dp)) {
                    items(sections.getOrNull(selected)?.second.orEmpty()) { Text(it.toString(), Modifier.padding(vertical = 6.dp)) }
                }
            }
        }
    }

    private fun summary(composer: RealComposer) {
        val report = first as GapReport
        val statusRow = second as ComposableLambda2
        composer.emit {
            // In the secondary text colour, as the first commit's confirm dialogs write their body (NodeSetter kind 6).
            val color = Color(ColorPalette.secondaryColor.toULong())
            Column {
                Text(statusRow.statusText(), color = color)
                Text("${report.matches.size} matched, ${report.missing.size} missing, ${report.uncertain.size} uncertain, ${report.additional.size} additional.",
                    color = color)
                Text("${report.readCount} of ${report.localCount} read.", color = color)
            }
        }
    }
}
