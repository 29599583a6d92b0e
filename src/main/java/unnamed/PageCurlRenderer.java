/*
 * Draws a page being turned by bending a bitmap over a cylinder that follows the drag from the
 * origin to the touch point. drawPageCurl paints in order: the page underneath, a fading shadow,
 * the flat unturned part, the front of the curl and then its back, each through drawMesh. All
 * three passes refill the shared meshVertices and meshColors from index 0, so each pass must be
 * drawn before the next one overwrites the arrays.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import kotlin.ranges.RangesKt;

/**
 * Renders a book "page curling" animation
 */
public final class PageCurlRenderer {
    /**
     * Holds x,y pairs for a 49 by 33 vertex grid: 1617 vertices and 3234 floats, the exact count
     * drawBitmapMesh needs for 48 by 32 cells.
     */
    public final float[] meshVertices = new float[(mesh_x + 1) * (mesh_y + 1) * 2];
    /**
     * One colour per vertex; drawBitmapMesh multiplies the bitmap pixels by it, so gray values
     * darken the page.
     */
    public final int[] meshColors = new int[(mesh_x + 1) * (mesh_y + 1)];

    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public final ColorMatrix colorMatrix = new ColorMatrix();

    /**
     * Draw a page curl with `frontBitmap` on the front and `backBitmap` on the back,
     * or if `backBitmap` is null then `frontBitmap` again on the back, tinted by `pageBackgroundColor`.
     * `pageBitmap`, if given, is drawn underneath the curl.
     */
    public final void drawPageCurl(Canvas canvas, CurlParams input,
                                   Bitmap frontBitmap, Bitmap pageBitmap, RectF pageBitmapRect,
                                   Bitmap backBitmap, int pageBackgroundColor, ColorMatrix filterMatrix) {
        final RectF bounds = input.bounds;
        final boolean reversed = input.reversed;
        final float width = bounds.width();
        final float height = bounds.height();

        final float touchX = input.touchX;
        final float xTotal = touchX - input.originX;
        final float touchY = input.touchY;
        final float yTotal = touchY - input.originY;

        final float distance = (float) Math.hypot(xTotal, yTotal);

        // A null filterMatrix clears any filter left on the shared paint by an earlier call.
        final ColorMatrixColorFilter savedFilter = filterMatrix != null ? new ColorMatrixColorFilter(filterMatrix) : null;
        bitmapPaint.setColorFilter(savedFilter);

        /**
         * Draw the page behind the current page
         */
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, null, pageBitmapRect, bitmapPaint);
        }

        /**
         * Nothing is being dragged from the edge
         * Just draw the unchanged frontBitmap
         */
        if (distance < 0.5f) {
            // Returning here also avoids dividing by a near-zero distance when the unit vector is
            // formed below.
            canvas.drawBitmap(frontBitmap, null, bounds, bitmapPaint);
            return;
        }

        // unit vector of the drag direction
        final float dnx = xTotal / distance;
        final float dny = yTotal / distance;

        /**
         * Radius of the curl: shrinks as the drag grows, but never below 4% of the width
         */
        final float radius = Math.max(width * 0.04f,
                (1.0f - RangesKt.coerceIn(distance / (width * 2.0f), 0.0f, 1.0f) * 0.55f) * (width * 0.13f));
        // length of the half cylinder
        final float curlLen = (float) Math.PI * radius;

        /**
         * Start of the fold, measured back from the touch point along the drag direction
         */
        final float foldDistance = (distance + curlLen) / 2.0f;
        // Example with width 1000 and a drag of 500: radius = max(40, (1 - 0.25*0.55)*130) =
        // 112.125, curlLen ≈ 352.2 and foldDistance ≈ 426.1, so the fold begins about 74 from the
        // origin. The radius runs from 13% of the width with no drag down to 5.85% for drags of
        // twice the width or more.
        final float x0 = touchX - dnx * foldDistance;
        final float y0 = touchY - foldDistance * dny;

        // The gradient runs along the drag direction from one radius past the fold start to 10% of
        // the width plus one radius past it, fading from black at alpha 0x66 to transparent; CLAMP
        // keeps the colours flat beyond both ends.
        final float shadowEnd = width * 0.1f + radius;
        shadowPaint.setShader(new LinearGradient(
            edgeX(input, dnx * radius + x0),     bounds.top + (dny * radius + y0),
            edgeX(input, dnx * shadowEnd + x0),  bounds.top + (shadowEnd * dny + y0),
            0x66000000, 0,
            Shader.TileMode.CLAMP
        ));
        // save and restore confine the clip to the shadow fill, so the later mesh draws are not
        // clipped by it.
        canvas.save();
        canvas.clipRect(pageBitmapRect);
        canvas.drawRect(pageBitmapRect, shadowPaint);
        canvas.restore();

        // Lifted points are scaled by 1 + over/(3.2*width); at the cylinder top, over is 2*radius,
        // so a radius of 13% of the width gives a factor of 1.08125.
        final float depthScale = 3.2f * width;
        final float halfWidth = width / 2.0f;
        final float halfHeight = height / 2.0f;
        final float halfCurl = curlLen / 2.0f;

        int index = 0;
        float i, j;
        /**
         * Draw the flat part of the page that is not yet curling
         */
        for (i = 0; i <= (float)mesh_y; i++) {
            float y = height * i / (float)mesh_y;
            for (j = 0; j <= (float)mesh_x; j++) {
                float x = (float)j * width / (float)mesh_x;
                if (reversed) {
                    // In reversed mode, column 0 is sampled at the far side of curl space, and
                    // edgeX later maps curl-space x back from bounds.right.
                    x = width - x;
                }
                // distance of the point along the drag direction, relative to the fold
                float u = CurlMath.scaleAbout(y, y0, dny, (x - x0) * dnx);
                // Only points before the fold keep their place; points past it get curlU 0 and
                // collapse onto the fold line, so this pass shows just the untouched area, at full
                // brightness because ratio is 1.
                float curlU = u <= 0.0f ? u : 0.0f;
                float ratio = 1.0f;

                float curlOffset;
                if (curlU <= 0.0f) {
                    curlOffset = curlU;
                } else if (curlU <= curlLen) {
                    // On the cylinder, a point advanced by curlU sits sin(curlU/radius)*radius
                    // along the drag and (1 - cos)*radius above the page; past curlLen it lies
                    // flat again, running back toward the fold.
                    curlOffset = (float) Math.sin(curlU / radius) * radius;
                } else {
                    curlOffset = -(curlU - curlLen);
                }
                float over = curlU <= 0.0f ? 0.0f
                        : curlU <= curlLen ? (1.0f - (float) Math.cos(curlU / radius)) * radius : radius * 2.0f;

                // The vertex starts at the point's foot on the fold line (its position minus u
                // along the drag) and then moves curlOffset along the drag direction.
                float yy = curlOffset * dny + (y - dny * u);
                float scale = over / depthScale + 1.0f;
                float px = CurlMath.scaleAbout(dnx * curlOffset + (x - dnx * u), halfWidth, scale, halfWidth);
                float py = CurlMath.scaleAbout(yy, halfHeight, scale, halfHeight);

                int offset = index * 2;
                meshVertices[offset] = edgeX(input, px);
                meshVertices[offset + 1] = bounds.top + py;
                int intShade = (int)(RangesKt.coerceIn(ratio, 0.0f, 1.0f) * 255.0f);
                meshColors[index] = 0xFF000000 | (intShade << 16) | (intShade << 8) | intShade;
                index++;
            }
        }
        drawMesh(canvas, frontBitmap, bitmapPaint);
        index = 0;
        /**
         * Draw the front side of the curling page, up to the top of the cylinder
         */
        for (i = 0; i <= (float)mesh_y; i++) {
            float y = height * i / (float)mesh_y;
            for (j = 0; j <= (float)mesh_x; j++) {
                float x = (float)j * width / (float)mesh_x;
                if (reversed) {
                    x = width - x;
                }
                // Points before the fold clamp to 0 and points beyond halfCurl clamp to halfCurl,
                // so both collapse onto the ends of the strip this pass shows.
                float u = CurlMath.scaleAbout(y, y0, dny, (x - x0) * dnx);
                // clamp to the first quarter of the cylinder
                float curlU = RangesKt.coerceIn(u, 0.0f, halfCurl);
                // Shading falls from 1.0 at the fold (shade 255) to 0.55 at the quarter turn,
                // where cos is 0 (shade 140).
                float ratio = (float) Math.cos(curlU / radius) * 0.45f + 0.55f;

                float curlOffset;
                if (curlU <= 0.0f) {
                    curlOffset = curlU;
                } else if (curlU <= curlLen) {
                    curlOffset = (float) Math.sin(curlU / radius) * radius;
                } else {
                    curlOffset = -(curlU - curlLen);
                }
                float over = curlU <= 0.0f ? 0.0f
                        : curlU <= curlLen ? (1.0f - (float) Math.cos(curlU / radius)) * radius : radius * 2.0f;

                float yy = curlOffset * dny + (y - dny * u);
                float scale = over / depthScale + 1.0f;
                float px = CurlMath.scaleAbout(dnx * curlOffset + (x - dnx * u), halfWidth, scale, halfWidth);
                float py = CurlMath.scaleAbout(yy, halfHeight, scale, halfHeight);

                int offset = index * 2;
                meshVertices[offset] = edgeX(input, px);
                meshVertices[offset + 1] = bounds.top + py;
                int intShade = (int)(RangesKt.coerceIn(ratio, 0.0f, 1.0f) * 255.0f);
                meshColors[index] = 0xFF000000 | (intShade << 16) | (intShade << 8) | intShade;
                index++;
            }
        }
        drawMesh(canvas, frontBitmap, bitmapPaint);
        /**
         * Draw the back side of the curling page, from the top of the cylinder onwards
         */
        index = 0;
        for (i = 0; i <= (float)mesh_y; i++) {
            float y = height * i / (float)mesh_y;
            for (j = 0; j <= (float)mesh_x; j++) {
                float x = width * j / (float)mesh_x;
                // When a backBitmap is given, its columns run opposite to those of the front
                // passes, so its left column lands on the other side of the curl; without one, the
                // front bitmap keeps the front passes' column order.
                if (reversed ^ (backBitmap != null))
                    x = width - x;
                float u = CurlMath.scaleAbout(y, y0, dny, (x - x0) * dnx);
                // Everything before the quarter turn collapses onto that point, so only the far
                // half of the cylinder and the part folded back beyond it are drawn.
                float curlU = Math.max(u, halfCurl);
                float ratio;
                if (curlU <= curlLen) {
                    // Shading rises from 0.62 at the quarter turn (shade 158) to 0.95 at curlLen
                    // (shade 242), and stays at 0.95 on the folded-back part.
                    ratio = (float) Math.sin(RangesKt.coerceIn(curlU / radius - (float) Math.PI / 2.0f, 0.0f, (float) Math.PI / 2.0f))
                            * 0.33f + 0.62f;
                } else {
                    ratio = 0.95f;
                }

                float curlOffset;
                if (curlU <= 0.0f) {
                    curlOffset = curlU;
                } else if (curlU <= curlLen) {
                    curlOffset = (float) Math.sin(curlU / radius) * radius;
                } else {
                    curlOffset = -(curlU - curlLen);
                }
                float over;
                if (curlU <= 0.0f) {
                    over = 0.0f;
                } else if (curlU <= curlLen) {
                    over = (1.0f - (float) Math.cos(curlU / radius)) * radius;
                } else {
                    over = radius * 2.0f;
                }

                float yy = dny * curlOffset + (y - dny * u);
                float scale = over / depthScale + 1.0f;
                float px = CurlMath.scaleAbout(dnx * curlOffset + (x - dnx * u), halfWidth, scale, halfWidth);
                float py = CurlMath.scaleAbout(yy, halfHeight, scale, halfHeight);

                int offset = index * 2;
                meshVertices[offset] = edgeX(input, px);
                meshVertices[offset + 1] = bounds.top + py;
                int intShade = (int)(RangesKt.coerceIn(ratio, 0.0f, 1.0f) * 255.0f);
                meshColors[index] = 0xFF000000 | (intShade << 16) | (intShade << 8) | intShade;
                index++;
            }
        }

        if (backBitmap != null) {
            drawMesh(canvas, backBitmap, bitmapPaint);
        } else {
            float red = ((float)((pageBackgroundColor >> 16) & 0xFF) / 255.0f) * 0xFF;
            float green = ((float)((pageBackgroundColor >> 8) & 0xFF) / 255.0f) * 0xFF;
            float blue = ((float)((pageBackgroundColor >> 0) & 0xFF) / 255.0f) * 0xFF;

            // Each output channel = 0.1*source + 0.9*background channel, with alpha unchanged: on
            // white, a black pixel becomes 229.5 and a white one stays 255, so the front content
            // shows faintly through the background colour.
            colorMatrix.set(new float[] {
                    0.1f, 0.0f, 0.0f, 0.0f, red * 0.9f,
                    0.0f, 0.1f, 0.0f, 0.0f, green * 0.9f,
                    0.0f, 0.0f, 0.1f, 0.0f, blue * 0.9f,
                    0.0f, 0.0f, 0.0f, 1.0f, 0.0f
            });

            // The copy keeps the tint off the shared bitmapPaint; its filter replaces
            // filterMatrix, so that filter is not applied to this side.
            Paint paint = new Paint(bitmapPaint);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            drawMesh(canvas, frontBitmap, paint);
        }
    }

    public final void drawMesh(Canvas canvas, Bitmap bitmap, Paint paint) {
        canvas.drawBitmapMesh(
                bitmap,
                mesh_x, mesh_y,
                meshVertices, 0, meshColors, 0,
                paint
        );
    }

    public static float edgeX(CurlParams input, float px) {
        // Example: with bounds from 100 to 1180, px 80 maps to 1100 when reversed and to 180
        // otherwise.
        return (input.reversed ? (input.bounds.right - px) : (input.bounds.left + px));
    }

    public static final CurveHelper curveHelper = new CurveHelper();
    public static final int mesh_x = 48;
    public static final int mesh_y = 32;
}
