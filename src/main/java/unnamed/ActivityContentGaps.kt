package unnamed

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import androidx.compose.runtime.Composer as RealComposer

// The reading-activity sections' parts (ActivityContent): the day grid, the bar charts and their labels.

/** One recent reading or listening session of the stats screen. */
data class BookRef(
    @JvmField val title: String,
    @JvmField val kind: SessionKind,
    @JvmField val startedAt: Long,
    @JvmField val detail: String?,
    @JvmField val duration: Long,
)

/** The weekday order of the stats' weekday totals (the server's dayOfWeek 1..7, Monday first). */
object Weekdays {
    @JvmField val DAYS: List<DayOfWeek> = DayOfWeek.entries.toList()
}

object StringUtil {
    @JvmStatic fun concat(value: Any?, suffix: String?): String = value.toString() + suffix
}

/** A bar's spoken label: kind 29 an hour of the day, 28 a weekday; both with the bar's reading time. */
class KindFunction(private val kind: Byte) : (Any?, Any?) -> Any? {
    override fun invoke(index: Any?, seconds: Any?): Any? {
        val i = (index as Number).toInt()
        val name = if (kind.toInt() == 29) "%02d:00".format(i) else Weekdays.DAYS[i].getDisplayName(TextStyle.FULL, Locale.getDefault())
        return name + ": " + CommonUtils.formatDuration((seconds as Number).toLong())
    }
}

object ScannerUi {
    /**
     * The reading-days grid: one column a week over the last 53 weeks up to today, one cell a day, the cell's
     * shade by that day's reading against the busiest day. [days] maps each date (ISO form) to its amount.
     */
    @JvmStatic
    fun updateBranchScans(days: Map<*, *>, composer: RealComposer, changed: Int) = composer.emit {
        val amounts = HashMap<LocalDate, Long>()
        for ((key, value) in days) {
            val date = runCatching { LocalDate.parse(key.toString()) }.getOrNull() ?: continue
            amounts[date] = (value as? Number)?.toLong() ?: 0L
        }
        val max = (amounts.values.maxOrNull() ?: 0L).coerceAtLeast(1L)
        val today = LocalDate.now()
        val start = today.minusDays(today.dayOfWeek.value - 1L).minusWeeks(52)
        val accent = Color(ColorPalette.accent.toULong())
        val empty = Color(ColorPalette.track.toULong())
        Canvas(Modifier.fillMaxWidth().height(84.dp)) {
            val cell = minOf(size.width / 53f, size.height / 7f)
            for (week in 0 until 53) for (day in 0 until 7) {
                val date = start.plusDays(week * 7L + day)
                if (date.isAfter(today)) continue
                val amount = amounts[date] ?: 0L
                val color = if (amount <= 0L) empty else accent.copy(alpha = 0.25f + 0.75f * amount / max)
                drawRect(color, Offset(week * cell, day * cell), Size(cell * 0.85f, cell * 0.85f))
            }
        }
    }

    /**
     * A bar chart: one bar a value, its height against the largest value, [labels] under the bars;
     * [valueLabel] (index, value) gives each bar's spoken description.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun barChart(values: List<*>, labels: List<*>, valueLabel: Function2<*, *, *>, composer: RealComposer, changed: Int) =
        composer.emit {
            val amounts = values.map { (it as? Number)?.toLong() ?: 0L }
            val max = (amounts.maxOrNull() ?: 0L).coerceAtLeast(1L)
            val describe = valueLabel as (Any?, Any?) -> Any?
            Row(Modifier.fillMaxWidth().height(110.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                amounts.forEachIndexed { index, amount ->
                    Column(
                        Modifier.weight(1f).fillMaxHeight().semantics { contentDescription = describe(index, amount).toString() },
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Bottom,
                    ) {
                        Box(
                            Modifier.fillMaxWidth().height((80f * amount / max).dp)
                                .background(Color(ColorPalette.accent.toULong()))
                        )
                        Text(labels.getOrNull(index)?.toString().orEmpty(), style = AppTypography.caption, maxLines = 1)
                    }
                }
            }
        }
}
