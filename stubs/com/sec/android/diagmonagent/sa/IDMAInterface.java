// Stand-in for the diagnostic monitor agent's log service binder interface (a device service): takes usage logs
// from the app. Callers hold an implementation obtained by binding to the agent.
package com.sec.android.diagmonagent.sa;

public interface IDMAInterface {
    /** Hands one log entry (its type, time and body) for the given service id to the agent. */
    void sendLog(int mode, String serviceId, String logType, long timestamp, String body) throws android.os.RemoteException;
}
