/*
 * Carries a version number, a session context and a transaction id for a topology operation; a
 * zero transaction id marks the operation as auto-commit.
 */
package com.seldelor.topomgr.context;

import com.seldelor.securitymgr.client.SessionContext;

public class TransactionContext extends TopologyManagerContext {
    long version_;
    SessionContext sessionCtx_;
    long transactionId_;

    public TransactionContext(long version, SessionContext sessionCtx) {
        // Passes zero as the transaction id, so getAutoCommit on such a context returns true.
        this(version, sessionCtx, 0);
    }

    public TransactionContext(long version, SessionContext sessionCtx, long transactionId) {
        this.version_ = version;
        this.sessionCtx_ = sessionCtx;
        this.transactionId_ = transactionId;
    }

    public long getVersion() {
        return version_;
    }

    public SessionContext getSessionContext() {
        return sessionCtx_;
    }

    public long getTransactionId() {
        return transactionId_;
    }

    public boolean getAutoCommit() {
        return (transactionId_ == 0);
    }
}
