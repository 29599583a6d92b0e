package unnamed;

/** The path DrawScope2's raw path calls draw (drawPathWithFill hands it to Canvas.drawPath). */
interface PathData extends androidx.compose.ui.graphics.Path {
}
