/*
 * Declares a coordinate space in a tree, whose positions, given as longs, can be mapped to its
 * parent, the root, the window or another space, plus bounds and transform matrices.
 */
package unnamed;

public interface CoordinateSpace {
   CoordinateSpace getParent();

   long localPositionOf(CoordinateSpace source, long position);

   long toLocal(long position);

   long transformFrom(CoordinateSpace source, long position);

   FloatRect getBoundsIn(CoordinateSpace source, boolean clipBounds);

   long toParent(long position);

   long localToRoot(long position);

   boolean isAttached();

   void multiplyMatrix(float[] matrix);

   void multiplyMatrixFrom(CoordinateSpace source, float[] matrix);

   long getSize();

   long fromRoot(long position);

   long fromWindow(long position);
}
