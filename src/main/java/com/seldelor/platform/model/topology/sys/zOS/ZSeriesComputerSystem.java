package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.topology.sys.ComputerSystem;

/**
 * ZSeries is an overly generic term that includes S390X systems, S390 systems,
 * Linux and Linux supersets. The keyword is ' too generic'. 
 * The ParitionedSystem and the LogicalPartition help to provide configuration
 * data about partitioned zSeries systems.
 */

public interface ZSeriesComputerSystem extends ComputerSystem
{
}
