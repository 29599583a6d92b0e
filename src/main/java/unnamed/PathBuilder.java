package unnamed;

import androidx.compose.ui.graphics.vector.PathNode;
import java.util.List;

/** Compose's vector PathBuilder as the Java icon code calls it: nodes read as a field (the builder's live list). */
public final class PathBuilder {
    private final androidx.compose.ui.graphics.vector.PathBuilder path = new androidx.compose.ui.graphics.vector.PathBuilder();
    public final List<PathNode> nodes = path.getNodes();

    public PathBuilder moveTo(float x, float y) { path.moveTo(x, y); return this; }
    public PathBuilder lineTo(float x, float y) { path.lineTo(x, y); return this; }
    public PathBuilder lineToRelative(float dx, float dy) { path.lineToRelative(dx, dy); return this; }
    public PathBuilder horizontalLineTo(float x) { path.horizontalLineTo(x); return this; }
    public PathBuilder horizontalLineToRelative(float dx) { path.horizontalLineToRelative(dx); return this; }
    public PathBuilder verticalLineTo(float y) { path.verticalLineTo(y); return this; }
    public PathBuilder verticalLineToRelative(float dy) { path.verticalLineToRelative(dy); return this; }
    public PathBuilder curveTo(float x1, float y1, float x2, float y2, float x3, float y3) { path.curveTo(x1, y1, x2, y2, x3, y3); return this; }
    public PathBuilder curveToRelative(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) { path.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3); return this; }
    public PathBuilder reflectiveCurveTo(float x1, float y1, float x2, float y2) { path.reflectiveCurveTo(x1, y1, x2, y2); return this; }
    public PathBuilder reflectiveCurveToRelative(float dx1, float dy1, float dx2, float dy2) { path.reflectiveCurveToRelative(dx1, dy1, dx2, dy2); return this; }
    public PathBuilder close() { path.close(); return this; }
}
