/*
 * Coroutine dispatcher and Delay that runs blocks on a wrapped ExecutorService. dispatch hands
 * blocks to the executor. Timed work uses the executor's schedule method when it is a
 * ScheduledExecutorService, and falls back to DefaultExecutor when it is not or when scheduling is
 * rejected. A rejection cancels the affected context's job with a CancellationException whose
 * cause is the rejection. Two instances are equal, and hash alike, when they wrap the same
 * executor object, and close shuts that executor down.
 */
package kotlinx.coroutines;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.internal.ConcurrentKt;

public final class ExecutorServiceDispatcher extends ExecutorCoroutineDispatcher implements Delay {
   public final ExecutorService executor;

   public ExecutorServiceDispatcher(ExecutorService executor) {
      this.executor = executor;
      // Only a ScheduledThreadPoolExecutor gets setRemoveOnCancelPolicy(true) through the
      // reflective call. Other executors are left as they are, and failures of the call are
      // ignored, so construction never fails because of this step.
      ConcurrentKt.removeFutureOnCancel(executor);
   }

   @Override
   public final Executor getExecutor() {
      return this.executor;
   }

   /**
    * Uses the Delay interface's default suspending delay, which relies on scheduleResumeAfterDelay
    * below.
    */
   @Override
   public final Object delay(long time, Continuation<? super Unit> continuation) {
      return Delay.DefaultImpls.delay(this, time, continuation);
   }

   @Override
   public final void close() {
      ExecutorService executor = this.executor;
      if (executor == null) {
         executor = null;
      }

      if (executor != null) {
         executor.shutdown();
      }

   }

   @Override
   public final boolean equals(Object other) {
      boolean result;
      // Compares the executors by reference, not with equals, to match the identity hash used in
      // hashCode.
      if (other instanceof ExecutorServiceDispatcher && ((ExecutorServiceDispatcher)other).executor == this.executor) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return System.identityHashCode(this.executor);
   }

   @Override
   public final DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, CoroutineContext context) {
      ExecutorService executor = this.executor;
      ScheduledExecutorService service;
      if (executor instanceof ScheduledExecutorService) {
         service = (ScheduledExecutorService)executor;
      } else {
         service = null;
      }

      // Stays null when the executor cannot schedule or rejected the task, which selects the
      // DefaultExecutor branch.
      ScheduledFuture future = null;
      if (service != null) {
         try {
            future = service.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException rejected) {
            // On rejection, the context's job is cancelled with a CancellationException whose
            // cause is the rejection. The fallback below then still runs the block.
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(rejected);
            JobKt.cancel(context, cancellation);
         }
      }

      DisposableHandle handle;
      if (future != null) {
         handle = new DisposableFutureHandle(future);
      } else {
         handle = DefaultExecutor.INSTANCE.invokeOnTimeout(timeMillis, block, context);
      }

      return handle;
   }

   @Override
   public final void scheduleResumeAfterDelay(long timeMillis, CancellableContinuation<? super Unit> continuation) {
      ExecutorService executor = this.executor;
      ScheduledExecutorService service;
      if (executor instanceof ScheduledExecutorService) {
         service = (ScheduledExecutorService)executor;
      } else {
         service = null;
      }

      ScheduledFuture future = null;
      if (service != null) {
         ResumeUndispatchedRunnable task = new ResumeUndispatchedRunnable(this, continuation);

         try {
            future = service.schedule(task, timeMillis, TimeUnit.MILLISECONDS);
         } catch (RejectedExecutionException rejected) {
            // The rejection cancels the job of the continuation's own context, and the
            // DefaultExecutor branch then takes over.
            CancellationException cancellation = new CancellationException("The task was rejected");
            cancellation.initCause(rejected);
            JobKt.cancel(continuation.getContext(), cancellation);
         }
      }

      if (future != null) {
         // Cancelling the continuation cancels the scheduled future.
         JobKt.cancelFutureOnCancellation(continuation, future);
      } else {
         DefaultExecutor.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
      }

   }

   @Override
   public final void dispatch(CoroutineContext context, Runnable block) {
      try {
         this.executor.execute(block);
      } catch (RejectedExecutionException rejected) {
         CancellationException cancellation = new CancellationException("The task was rejected");
         cancellation.initCause(rejected);
         JobKt.cancel(context, cancellation);
         // After the rejection is reported, the block is still dispatched through Dispatchers.IO, so
         // it is not dropped.
         Dispatchers.getIO().dispatch(context, block);
      }

   }

   @Override
   public final String toString() {
      return this.executor.toString();
   }
}
