package com.seldelor.platform.model.topology.net;

/**
 * A bind address defined by the user; ModelFactory makes it as a BindAddress with port 0.
 */
public interface CustomBindAddress extends BindAddress {
}
