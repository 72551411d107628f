package com.seldelor.proxy.api.edm;

import java.io.Serializable;
import java.rmi.Remote;

/**
 * Handle of one data source the EDM reads from.
 */
public interface DataAdapter extends Serializable, Remote {
}
