package com.seldelor.topomgr.context;

/**
 * A context information about the requester
 * Used in the execution of a command
 */
public class TopologyRequestContext extends TopologyManagerContext
{
    long runId_;
    String contextIp_;
    int priority_;

    /**
     * Holds the run id, requesting IP and priority exactly as given. None of them are checked, and
     * none can change after construction.
     */
    public TopologyRequestContext(long runId, String contextIp, int priority) {
        this.runId_ = runId;
        this.contextIp_ = contextIp;
        this.priority_ = priority;
    }

    public long getRunId() {
        return runId_;
    }

    public String getContextIp() {
        return contextIp_;
    }

    public int getPriority() {
        return priority_;
    }

}
