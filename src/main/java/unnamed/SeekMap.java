/*
 * Seek-map contract whose getSample returns media3 SeekPoints for a position; isDynamic defaults
 * to false.
 */
package unnamed;

public interface SeekMap {
   default boolean isDynamic() {
      return false;
   }

   boolean isReady();

   androidx.media3.extractor.SeekMap.SeekPoints getSample(long seekPosition);

   long getTimeUs();
}
