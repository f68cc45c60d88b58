package kotlinx.coroutines;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Wraps an ExecutorService. Equality and hashing use the identity of the wrapped executor, so two
 * wrappers over the same executor are equal.
 */
public final class w0_2 extends v0_2 implements h0_2 {
   public final ExecutorService j;

   public w0_2(ExecutorService executor) {
      this.j = executor;
      Method removeMethod = kotlinx.coroutines.internal.c_2.a;
      // Failures of the reflective call are ignored
      try {
         ScheduledThreadPoolExecutor scheduledExecutor;
         // Only a ScheduledThreadPoolExecutor is passed to the reflective call with TRUE. Other
         // executors are left as they are, and construction never fails because of this step.
         if (executor instanceof ScheduledThreadPoolExecutor) {
            scheduledExecutor = (ScheduledThreadPoolExecutor)executor;
         } else {
            scheduledExecutor = null;
         }

         if (scheduledExecutor != null) {
            Method method = kotlinx.coroutines.internal.c_2.a;
            if (method != null) {
               method.invoke(scheduledExecutor, Boolean.TRUE);
            }
         }
      } catch (Throwable ignored) {
      }

   }

   @Override
   public final void close() {
      ExecutorService executor = this.j;
      if (executor == null) {
         executor = null;
      }

      if (executor != null) {
         // shutdown stops new submissions but does not wait for queued or running tasks.
         executor.shutdown();
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Executors are compared by reference, not equals(), to stay consistent with
      // identityHashCode in hashCode.
      if (other instanceof w0_2 && ((w0_2)other).j == this.j) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return System.identityHashCode(this.j);
   }

   @Override
   public final m0_2 j(long timeMillis, Runnable block, kotlin.coroutines.i_2 context) {
      ExecutorService executor = this.j;
      ScheduledExecutorService service;
      if (executor instanceof ScheduledExecutorService) {
         service = (ScheduledExecutorService)executor;
      } else {
         service = null;
      }

      ScheduledFuture future = null;
      if (service != null) {
         try {
            future = service.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException rejected) {
            // On rejection, c0.d is called with a CancellationException whose cause is the
            // rejection. The fallback below then still runs the block.
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(rejected);
            c0.d(context, cancellation);
         }
      }

      m0_2 handle;
      if (future != null) {
         handle = new l0_2(future);
      } else {
         handle = d0_2.q.j(timeMillis, block, context);
      }

      return handle;
   }

   @Override
   public final void k(long timeMillis, k_2 continuation) {
      ExecutorService executor = this.j;
      ScheduledExecutorService service;
      if (executor instanceof ScheduledExecutorService) {
         service = (ScheduledExecutorService)executor;
      } else {
         service = null;
      }

      ScheduledFuture future = null;
      if (service != null) {
         androidx.lifecycle.c1_2 task = new androidx.lifecycle.c1_2(7, this, continuation);

         try {
            future = service.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException rejected) {
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(rejected);
            c0.d(continuation.l, cancellation);
         }
      }

      if (future != null) {
         // Passes the scheduled future to the continuation wrapped in h_2.
         continuation.u(new h_2(future, 0));
      } else {
         d0_2.q.k(timeMillis, continuation);
      }

   }

   @Override
   public final void l(kotlin.coroutines.i_2 context, Runnable block) {
      try {
         this.j.execute(block);
      } catch (RejectedExecutionException rejected) {
         CancellationException cancellation = new CancellationException("The task was rejected");
         cancellation.initCause(rejected);
         c0.d(context, cancellation);
         // After the rejection is reported, the block is still dispatched through k0_2.b, so it is
         // not dropped.
         k0_2.b.l(context, block);
      }

   }

   @Override
   public final String toString() {
      return this.j.toString();
   }
}
