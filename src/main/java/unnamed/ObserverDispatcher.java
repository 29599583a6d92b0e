/*
 * Calls lifecycle observer methods by reflection. The constructor turns a map from observer method
 * to lifecycle event into lists grouped by event, and notifyObservers calls each method in a list
 * on a target, passing as many of owner and event as the method's kind asks for.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverDispatcher {
   public final HashMap observerTypes;
   public final HashMap typeObservers;

   public ObserverDispatcher(HashMap observerTypes) {
      this.observerTypes = observerTypes;
      this.typeObservers = new HashMap();

      // Group the observer methods by the lifecycle event they handle
      for(Map.Entry entry : (Set<Map.Entry>)observerTypes.entrySet()) {
         Lifecycle.Event event = (Lifecycle.Event)entry.getValue();
         List observers = (List)this.typeObservers.get(event);
         if (observers == null) {
            observers = new ArrayList();
            this.typeObservers.put(event, observers);
         }

         observers.add((ObserverInfo)entry.getKey());
      }
   }

   public static void notifyObservers(List observers, LifecycleOwner owner, Lifecycle.Event event, ObserverTarget target) {
      if (observers != null) {
         // The list is walked from last to first, so methods run in the reverse of their insertion
         // order.
         for (int index = observers.size() - 1; index >= 0; index--) {
            ObserverInfo info = (ObserverInfo)observers.get(index);
            Method method = info.method;

            try {
               // The kind tells how many arguments the observer method takes
               switch (info.kind) {
                  case 0:
                     // A null argument array calls the method with no arguments.
                     method.invoke(target, null);
                     break;
                  case 1:
                     method.invoke(target, owner);
                     break;
                  case 2:
                     method.invoke(target, owner, event);
               }
            } catch (IllegalAccessException e) {
               CoroutineFinisher.rethrow(e);
               return;
            } catch (InvocationTargetException e) {
               // The observer method's own exception becomes the cause, not the reflection
               // wrapper.
               throw new RuntimeException("Failed to call observer method", e.getCause());
            }
         }
      }
   }
}
