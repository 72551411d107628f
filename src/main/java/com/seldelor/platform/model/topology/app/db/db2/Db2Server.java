/*
 * Declares the server attributes that Db2Instance inherits on top of DatabaseServer: node name,
 * type, protocol and its parameters, comment, product and level identifiers, and a port. Each one
 * has a get that declares AttributeNotSetException, a setter and a has check that lets callers
 * test presence before calling get.
 */
package com.seldelor.platform.model.topology.app.db.db2;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.app.db.DatabaseServer;

public interface Db2Server extends DatabaseServer {

    String getNodeName() throws AttributeNotSetException;
    void setNodeName(java.lang.String value);
    boolean hasNodeName();

    String getType() throws AttributeNotSetException;
    void setType(java.lang.String value);
    boolean hasType();

    String getProtocol() throws AttributeNotSetException;
    void setProtocol(java.lang.String value);
    boolean hasProtocol();

    String getProtocolParams() throws AttributeNotSetException;
    void setProtocolParams(java.lang.String value);
    boolean hasProtocolParams();

    String getComment() throws AttributeNotSetException;
    void setComment(java.lang.String value);
    boolean hasComment();

    String getProductId() throws AttributeNotSetException;
    void setProductId(java.lang.String value);
    boolean hasProductId();

    /**
     * Level id, level, build level and PTF are separate string attributes, each set and tested on
     * its own.
     */
    String getLevelId() throws AttributeNotSetException;
    void setLevelId(java.lang.String value);
    boolean hasLevelId();

    java.lang.String getLevel() throws AttributeNotSetException;
    void setLevel(java.lang.String value);
    boolean hasLevel();

    java.lang.String getBuildLevel() throws AttributeNotSetException;
    void setBuildLevel(java.lang.String value);
    boolean hasBuildLevel();

    java.lang.String getPTF() throws AttributeNotSetException;
    void setPTF(java.lang.String value);
    boolean hasPTF();

    /**
     * Port is the only int attribute here; every other one is a String.
     */
    int getPort() throws AttributeNotSetException;
    void setPort(int value);
    boolean hasPort();

}
