package app.io;

import java.util.concurrent.Executor;

/**
 * Where a task runs is fixed by mode at construction.
 */
public final class ThreadExecutor implements Executor {
    public final int mode;

    public ThreadExecutor(int mode) {
        this.mode = mode;
    }

    @Override
    public final void execute(Runnable runnable) {
        // Mode 0 posts to the handler, any other mode runs the task inline.
        switch (this.mode) {
            case 0:
                // post only queues the task, so execute returns before it runs.
                MainThreadHandler.getHandler().post(runnable);
                return;
            default:
                runnable.run();
                return;
        }
    }
}
