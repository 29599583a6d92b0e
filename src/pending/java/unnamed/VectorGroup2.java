package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A group node that can be transformed and contain child nodes.
 *
 * Groups can be nested and provide transformation capabilities such as
 * translation, rotation, and scaling.
 */
public final class VectorGroup2 extends VectorNode {
    /**
     * Children are drawn in list order, so later entries paint over earlier ones.
     */
    public final ArrayList<VectorNode> children = new ArrayList<>();

    /**
     * Stays true only while every child seen so far shares one red, green and blue value. Once
     * false, it never becomes true again in this class.
     */
    public boolean uniformTint = true;
    public long tint = ColorValue3.Unspecified;

    /**
     * Kept as Function1 so it can hold the DispatchFunction1 passed to setInvalidateListener.
     */
    public Function1 invalidateListener;

    /**
     * Installed on every inserted child, so a child's invalidation reaches this group.
     */
    public final DispatchFunction1 invalidateCallback = new DispatchFunction1(this, (byte) 23);

    /** Clip path nodes that define the group's clipping region */
    public List clipPathNodes = EmptyLists.EMPTY;

    /** Cached clip path built from clipPathNodes */
    public PathBuilder clipPath;

    /** Flag indicating if clip path needs to be rebuilt */
    public boolean needsClipUpdate = true;

    /**
     * Records a child's color; once two children differ in red, green or blue,
     * the group no longer has a single tint.
     */
    public void applyTint(long color) {
        // 16L is treated as "no color": such input is ignored, and once the group is mixed nothing
        // changes it back.
        if (!uniformTint || color == 16L) {
            return;
        }

        // The first real color becomes the tint. Alpha is never compared, so two colors that
        // differ only in alpha keep the group uniform.
        if (tint == 16L) {
            tint = color;
        } else if (ColorValue3.red(tint) != ColorValue3.red(color)
                || ColorValue3.green(tint) != ColorValue3.green(color)
                || ColorValue3.blue(tint) != ColorValue3.blue(color)) {

            uniformTint = false;
            tint = ColorValue3.Unspecified;
        }
    }

    /**
     * Updates the group's tint from a newly added child.
     */
    public void updateTintFrom(VectorNode node) {
        if (node instanceof VectorPathNode) {
            VectorPathNode n = (VectorPathNode) node;
            BrushType fill = n.fill;
            // A fill that is not a DrawModifier, such as a non-solid brush, makes the group mixed.
            // A null fill is ignored.
            if (uniformTint && fill != null) {
                if (fill instanceof DrawModifier) {
                    applyTint(((DrawModifier) fill).color);
                } else {
                    uniformTint = false;
                    tint = ColorValue3.Unspecified;
                }
            }
            BrushType stroke = n.stroke;
            if (uniformTint && stroke != null) {
                if (stroke instanceof DrawModifier) {
                    applyTint(((DrawModifier) stroke).color);
                } else {
                    uniformTint = false;
                    tint = ColorValue3.Unspecified;
                }
            }
        } else if (node instanceof VectorGroup2) {
            VectorGroup2 g = (VectorGroup2) node;
            // A mixed child group makes this group mixed as well. Otherwise the child's single
            // tint is merged like a path color.
            if (g.uniformTint && uniformTint) {
                applyTint(g.tint);
            } else {
                uniformTint = false;
                tint = ColorValue3.Unspecified;
            }
        }
    }

    /**
     * Name of this group, shown by toString.
     */
    public String name = "";

    /**
     * Translation offset along the x-axis.
     */
    public float translationX;

    /**
     * Translation offset along the y-axis.
     */
    public float translationY;

    /**
     * Rotation angle in degrees.
     */
    public float rotation;

    /**
     * Scale factor along the x-axis.
     */
    public float scaleX = 1.0f;

    /**
     * Scale factor along the y-axis.
     */
    public float scaleY = 1.0f;

    /**
     * X-coordinate of the pivot point for transformations.
     */
    public float pivotX;

    /**
     * Y-coordinate of the pivot point for transformations.
     */
    public float pivotY;

    /**
     * 4x4 transformation matrix built from the translation, rotation, scale
     * and pivot.
     */
    public float[] matrix;

    /**
     * Flag indicating if the transformation matrix needs to be recalculated.
     */
    public boolean matrixDirty = true;

    /**
     * Draws this group and all its children into the given DrawScope.
     *
     * Applies transformations and clipping before drawing children.
     * The matrix and clip path are rebuilt here when they are out of date.
     */
    @Override
    public void draw(DrawScope2 scope) {
        // The matrix is rebuilt only when marked dirty. The array is allocated once and then reset
        // and reused.
        if (matrixDirty) {
            float[] m;
            if (matrix == null) {
                m = FloatArrayHolder.create();
                matrix = m;
            } else {
                FloatArrayHolder.reset(matrix);
                m = matrix;
            }

            // Calculate transformation matrix: T(pivot + translation) * R(rotation) * S(scale) * T(-pivot)
            final float tx = translationX + pivotX;
            final float ty = translationY + pivotY;

            // Composing T(pivot + translation), then R, then S, then T(-pivot) makes rotation and
            // scale act about the pivot. Example: with pivot (10,10), scale 2 and no translation,
            // the point (10,10) stays at (10,10).
            FloatArrayHolder.translate(m, tx, ty);

            float rotation = this.rotation;
            // Rotation and scale are applied only to a 16-entry array; a shorter one keeps just
            // the translations.
            if (m.length >= 16) {
                // Degrees times pi/180. At rotation 90, sin is 1 and cos is 0, so column 0 takes
                // the old column 1 and column 1 takes the negated old column 0.
                double radians = rotation * 0.017453292519943295;
                float sin = (float) Math.sin(radians);
                float cos = (float) Math.cos(radians);
                float x0 = m[0];
                float y0 = m[4];
                float negSin = -sin;
                float x1 = m[1];
                float y1 = m[5];
                float x2 = m[2];
                float y2 = m[6];
                float x3 = m[3];
                float y3 = m[7];
                m[0] = sin * y0 + cos * x0;
                m[1] = sin * y1 + cos * x1;
                m[2] = sin * y2 + cos * x2;
                m[3] = sin * y3 + cos * x3;
                m[4] = y0 * cos + x0 * negSin;
                m[5] = y1 * cos + x1 * negSin;
                m[6] = y2 * cos + x2 * negSin;
                m[7] = cos * y3 + negSin * x3;
            }

            float scaleX = this.scaleX;
            float scaleY = this.scaleY;
            if (m.length >= 16) {
                m[0] *= scaleX;
                m[1] *= scaleX;
                m[2] *= scaleX;
                m[3] *= scaleX;
                m[4] *= scaleY;
                m[5] *= scaleY;
                m[6] *= scaleY;
                m[7] *= scaleY;
                // Multiplying by 1 leaves the z column as it is, so scaling is 2D only.
                m[8] *= 1.0F;
                m[9] *= 1.0F;
                m[10] *= 1.0F;
                m[11] *= 1.0F;
            }

            FloatArrayHolder.translate(m, -pivotX, -pivotY);

            matrixDirty = false;
        }

        if (needsClipUpdate) {
            // An empty node list leaves any earlier path in place, and the flag is still cleared.
            // The draw step below ignores that path while the list is empty.
            if (!clipPathNodes.isEmpty()) {
                PathBuilder path = clipPath;
                if (path == null) {
                    path = PathFactory.create();
                    clipPath = path;
                }
                ClipPathUtils.buildClipPath(clipPathNodes, path);
            }
            needsClipUpdate = false;
        }

        InputContext dc = scope.getDrawContext();
        // The save here is paired with the restore in finally, so this group's matrix and clip
        // never leak to siblings, even if a child's draw throws.
        long originalSize = dc.save();
        dc.getTransformer().beginTransform();
        try {
            InputContext ctx = (InputContext) ((MessengerHolder) dc.holder).value;
            float[] matrix = this.matrix;
            if (matrix != null) {
                ctx.getTransformer().setMatrix(matrix);
            }

            final PathBuilder clip = clipPath;
            if (!clipPathNodes.isEmpty() && clip != null) {
                ctx.getTransformer().setClipPath(clip);
            }

            ArrayList<VectorNode> children = this.children;
            // The count is read once, so children added during drawing are not drawn in this pass.
            int childCount = children.size();
            for (int i = 0; i < childCount; i++) {
                children.get(i).draw(scope);
            }
        } finally {
            StringFormat.restore(dc, originalSize);
        }
    }

    /**
     * Returns the listener that is invoked when this node is invalidated.
     */
    @Override
    public Function1 getInvalidateListener() {
        return invalidateListener;
    }

    /**
     * Sets the listener to be invoked when this node is invalidated.
     */
    @Override
    public void setInvalidateListener(DispatchFunction1 listener) {
        invalidateListener = listener;
    }

    /**
     * Inserts a child node at the specified index.
     *
     * Children are stored in drawing order, with the first child drawn first
     * (appearing at the bottom). The last child is drawn on top of all others.
     */
    public void insertChild(int index, VectorNode node) {
        ArrayList<VectorNode> children = this.children;
        // An index within range overwrites the child at that index. Any larger index appends
        // instead.
        if (index < children.size()) {
            children.set(index, node);
        } else {
            children.add(node);
        }
        // The tint is merged from the new node only; the child it replaced is not taken back out.
        updateTintFrom(node);
        node.setInvalidateListener(invalidateCallback);
        onChildChanged();
    }

    @Override
    public String toString() {
        // The name comes first with no newline after it, then each child is prefixed by a tab and
        // followed by a newline.
        StringBuilder sb = new StringBuilder("VGroup: ");
        sb.append(name);
        ArrayList<VectorNode> children = this.children;
        int len = children.size();
        for (int i = 0; i < len; i++) {
            sb.append("\t");
            sb.append(children.get(i).toString());
            sb.append("\n");
        }
        return sb.toString();
    }
}
