/*
 * Each constructed instance adds itself to a shared static HashSet, which keeps it reachable.
 */
package unnamed;

import java.util.HashSet;

public final class InstanceRegistry {
   public static final HashSet instances = new HashSet<>();

   public InstanceRegistry() {
      instances.add(this);
   }
}
