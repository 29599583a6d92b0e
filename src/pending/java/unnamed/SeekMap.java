package unnamed;

public interface SeekMap {
   /**
    * Maps default to not dynamic; implementations override as needed.
    */
   default boolean isDynamic() {
      return false;
   }

   boolean isReady();

   SampleResult getSample(long seekPosition);

   long getTimeUs();
}
