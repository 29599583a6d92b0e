/*
 * Performs lock-free field updates on FailureAware and Waiter objects through sun.misc.Unsafe. The
 * static initializer resolves the raw offsets of FailureAware's fields d, c and a and Waiter's
 * fields a and b once. Every setter and compare-and-swap then writes through those offsets.
 * getAndClearC and getAndClearD swap a shared tombstone into a field and return the value it
 * replaced.
 */
package unnamed;

import java.security.AccessController;
import java.security.PrivilegedActionException;

import sun.misc.Unsafe;

public final class UnsafeAtomicHelper extends ModifierChain {
   public static final Unsafe UNSAFE;
   public static final long offsetD;
   public static final long offsetC;
   public static final long offsetA;
   public static final long offsetItemA;
   public static final long offsetItemB;

   static {
      Unsafe unsafe;
      try {
         // Unsafe.getUnsafe throws SecurityException when called from application code, so the
         // fallback fetches the instance inside a privileged action; a failure there aborts class
         // initialization.
         unsafe = Unsafe.getUnsafe();
      } catch (SecurityException e) {
         try {
            unsafe = (Unsafe) AccessController.doPrivileged(new UnsafeAccessAction());
         } catch (PrivilegedActionException e1) {
            throw new RuntimeException("Could not initialize intrinsics", e1.getCause());
         }
      }
      try {
         offsetD = unsafe.objectFieldOffset(FailureAware.class.getDeclaredField("d"));
         offsetC = unsafe.objectFieldOffset(FailureAware.class.getDeclaredField("c"));
         offsetA = unsafe.objectFieldOffset(FailureAware.class.getDeclaredField("a"));
         offsetItemA = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("a"));
         offsetItemB = unsafe.objectFieldOffset(Waiter.class.getDeclaredField("b"));
         // UNSAFE is assigned only after every offset resolves; a missing field makes the class
         // fail to initialize instead of leaving zero offsets.
         UNSAFE = unsafe;
      } catch (NoSuchFieldException e) {
         ErrorUtils.rethrow(e);
         throw new AssertionError(e);
      }
   }

   @Override
   public final void setNext(Waiter waiter, Waiter next) {
      // Plain write of the next link with no compare step, unlike the CAS methods below.
      UNSAFE.putObject(waiter, offsetItemB, next);
   }

   @Override
   public final void setThread(Waiter waiter, Thread thread) {
      UNSAFE.putObject(waiter, offsetItemA, thread);
   }

   // each compare-and-swap retries only while the field still holds the expected value
   @Override
   public final boolean casC(FailureAware future, SentinelState expect, SentinelState update) {
      while (true) {
         if (UNSAFE.compareAndSwapObject(future, offsetC, expect, update)) {
            return true;
         }
         if (UNSAFE.getObject(future, offsetC) != expect) {
            return false;
         }
      }
   }

   @Override
   public final boolean casA(FailureAware future, Object expect, Object update) {
      while (true) {
         if (UNSAFE.compareAndSwapObject(future, offsetA, expect, update)) {
            return true;
         }
         if (UNSAFE.getObject(future, offsetA) != expect) {
            return false;
         }
      }
   }

   @Override
   public final boolean casD(FailureAware future, Waiter expect, Waiter update) {
      while (true) {
         if (UNSAFE.compareAndSwapObject(future, offsetD, expect, update)) {
            return true;
         }
         if (UNSAFE.getObject(future, offsetD) != expect) {
            return false;
         }
      }
   }

   @Override
   public final SentinelState getAndClearC(FailureAware future) {
      SentinelState tombstone = SentinelState.TOMBSTONE;
      SentinelState current;
      do {
         // Loops until it sees the tombstone already in place or swaps it in: if c held state X, X
         // is returned and c becomes TOMBSTONE, and a second call returns TOMBSTONE itself.
         current = future.c;
      } while (tombstone != current && !casC(future, current, tombstone));
      return current;
   }

   @Override
   public final Waiter getAndClearD(FailureAware future) {
      Waiter tombstone = Waiter.TOMBSTONE;
      Waiter current;
      do {
         // Same pattern for the waiter head d; a return of Waiter.TOMBSTONE means an earlier call
         // already took the list.
         current = future.d;
      } while (tombstone != current && !casD(future, current, tombstone));
      return current;
   }
}
