/*
 * Adds an installed-services array to OperatingSystem. Its getter is declared to throw
 * AttributeNotSetException, and a has method can be tested before reading.
 */
package com.seldelor.platform.model.topology.sys.windows;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.sys.OperatingSystem;

public interface WindowsOperatingSystem extends OperatingSystem {
    WindowsService[] getInstalledServices() throws AttributeNotSetException;

    void setInstalledServices(WindowsService[] installedServices);

    boolean hasInstalledServices();
}
