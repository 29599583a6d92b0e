/*
 * Creates its Observer (kind 1) and its Store at construction and hands each of them this handle;
 * initializer starts as null.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class StoreHandle {
   public Function0 initializer;
   public final Observer observer;
   public final Store store;

   public StoreHandle(Host store) {
      this.observer = new Observer(this, (byte) 1);
      this.store = new Store(this, store);
   }
}
