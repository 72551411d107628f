/*
 * Serializable record of one topology version id, set by the constructor and only read afterwards.
 */
package com.seldelor.topomgr;

import java.io.Serializable;

/**
 * Record of one version of the topology, as listed by the server.
 */
public class TopologyVersion implements Serializable {

    /**
     * Serialization uses this value even though it is package-private.
     */
    static final long serialVersionUID = 1L;

    private long version_;

    public TopologyVersion(long version) {
        version_ = version;
    }

    /**
     * Returns the version id; 0 stands for the latest version.
     *
     * @return the version id.
     */
    public long getVersion() {
        return version_;
    }
}
