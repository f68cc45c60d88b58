package queue;

import java.util.concurrent.LinkedBlockingQueue;

import agreement.AgreementLog;

/** The app-wide queue of logs waiting to be sent, oldest first. */
public final class LogQueue {
    private static volatile LogQueue instance;
    private final LinkedBlockingQueue<AgreementLog> logs = new LinkedBlockingQueue<>();

    private LogQueue() {
    }

    public static LogQueue getInstance() {
        if (instance == null) {
            synchronized (LogQueue.class) {
                if (instance == null) {
                    instance = new LogQueue();
                }
            }
        }
        return instance;
    }

    public static void enqueue(AgreementLog log) {
        getInstance().logs.offer(log);
    }

    /** The oldest waiting log, or null when none waits. */
    public static AgreementLog poll() {
        return getInstance().logs.poll();
    }
}
