package unnamed;

import androidx.collection.IntObjectMapKt;

/**
 * What the lazy layout's measure scope readies before it makes its placeables map: androidx.collection's
 * int-keyed map support (its empty map), which the shrunk constructor loaded first.
 */
public final class MeasureSupport {
   private MeasureSupport() {}

   public static void prepare() {
      IntObjectMapKt.emptyIntObjectMap();
   }
}
