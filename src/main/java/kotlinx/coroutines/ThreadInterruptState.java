package kotlinx.coroutines;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.Volatile;

/**
 * State is 0 at start, 1 once clearInterrupt() has won, 2 while interrupting and 3 after the interrupt. The
 * thread to interrupt is the one that built the object.
 */
public final class ThreadInterruptState implements Function1 {
   /**
    * The field updater requires _state to stay a volatile int.
    */
   public static final AtomicIntegerFieldUpdater STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(ThreadInterruptState.class, "_state");
   @Volatile
   private volatile int _state;
   public DisposableHandle cancelHandle;
   public final Thread targetThread = Thread.currentThread();

   public ThreadInterruptState(Job job) {
   }

   /**
    * Always throws. The "throw null" after each call is never reached.
    */
   public static void invalidState(int state) {
      throw new IllegalStateException(("Illegal state " + state).toString());
   }

   /**
    * From 0, moves to 1 and disposes cancelHandle. From 3, clears the pending interrupt so it does not leak
    * into later code. Spins on 2, and throws on 1 or any other value.
    */
   public final void clearInterrupt() {
      while(true) {
         AtomicIntegerFieldUpdater updater = STATE_UPDATER;
         int state = updater.get(this);
         if(state != 0) {
            if(state != 2) {
               if(state != 3) {
                  invalidState(state);
                  throw null;
               }

               Thread.interrupted();
               return;
            }
            // an interrupt is in progress; spin until it completes
            continue;
         }

         if(updater.compareAndSet(this, state, 1)) {
            DisposableHandle handle = this.cancelHandle;
            if(handle != null) {
               handle.dispose();
            }
            return;
         }
      }
   }

   @Override
   public final Object invoke(Object cause) {
      Throwable throwable = (Throwable)cause;

      // Only 0 starts an interrupt; 1, 2 and 3 leave the state as it is. State 3 is set after
      // interrupt(), so clearInterrupt() waiting on 2 sees the flag set.
      while(true) {
         AtomicIntegerFieldUpdater updater = STATE_UPDATER;
         int state = updater.get(this);
         if (state != 0) {
            if (state != 1 && state != 2 && state != 3) {
               invalidState(state);
               throw null;
            }
            break;
         }

         if (!updater.compareAndSet(this, state, 2)) {
            continue;
         }

         this.targetThread.interrupt();

         updater.set(this, 3);
         break;
      }

      return kotlin.Unit.INSTANCE;
   }
}
