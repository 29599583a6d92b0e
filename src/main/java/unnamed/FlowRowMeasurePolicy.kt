/*
 * Lays children out left to right and wraps to a new row when the next child would pass the
 * maximum width, with 8 dp between items and 12 dp between rows. Measuring first groups the
 * placeables into rows and records each row's top offset. Placing then walks the rows and sets
 * each child at its running x, aligned to the row's top.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp

class FlowRowMeasurePolicy : MeasurePolicy {
  override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
    val horizontalSpacing = 8.dp.roundToPx()
    val verticalSpacing = 12.dp.roundToPx()
    val rows = ArrayList<List<Placeable>>()
    val rowPositions = ArrayList<Int>()
    val rowHeights = ArrayList<Int>()
    var currentRow = ArrayList<Placeable>()
    var currentRowWidth = 0
    var currentRowHeight = 0
    var totalHeight = 0
    var maxWidth = 0
    // Adds row spacing only before rows after the first. It records the row's y before adding the
    // row's height, then resets the per-row accumulators.
    fun finishRow() {
      if (rows.isNotEmpty()) totalHeight += verticalSpacing
      rows.add(currentRow.toList())
      rowPositions.add(totalHeight)
      rowHeights.add(currentRowHeight)
      totalHeight += currentRowHeight
      maxWidth = maxOf(maxWidth, currentRowWidth)
      currentRow.clear()
      currentRowWidth = 0
      currentRowHeight = 0
    }

    measurables.forEach { measurable ->
      val placeable = measurable.measure(constraints)
      // A child is never wrapped onto an empty row, so one wider than maxWidth sits alone. For
      // example, with maxWidth 200, a row at 150 and a child of 60, the sum is 150+8+60=218, which
      // is greater than 200, so the row wraps.
      if (currentRow.isNotEmpty() && currentRowWidth + horizontalSpacing + placeable.width > constraints.maxWidth) {
        finishRow()
      }
      if (currentRow.isNotEmpty()) currentRowWidth += horizontalSpacing
      currentRow.add(placeable)
      currentRowWidth += placeable.width
      currentRowHeight = maxOf(currentRowHeight, placeable.height)
    }
    if (currentRow.isNotEmpty()) finishRow()
    // The reported size is the widest row and the summed row heights, each raised to the minimum
    // constraint.
    val width = maxOf(maxWidth, constraints.minWidth)
    val height = maxOf(totalHeight, constraints.minHeight)
    return layout(width, height) {
      rows.forEachIndexed { rowIndex, row ->
        var x = 0
        row.forEach { placeable ->
          placeable.place(x, rowPositions[rowIndex])
          x += placeable.width + horizontalSpacing
        }
      }
    }
  }

}
