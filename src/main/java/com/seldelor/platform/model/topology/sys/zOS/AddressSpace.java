/*
 * Describes an address space as a model element that is both a LogicalElement and a
 * ConfigurationItem. It holds job and step attributes plus a link to a parent ZOS. Each attribute
 * has a getter declared to throw AttributeNotSetException, a setter, and a has method that callers
 * can test before reading.
 */
package com.seldelor.platform.model.topology.sys.zOS;

import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.topology.core.LogicalElement;
import com.seldelor.platform.model.topology.process.itil.ConfigurationItem;

    /**
     * AddressSpace represents a zOS computer system address space running within a
     * zOS operating system instance.
     */
    public interface AddressSpace extends LogicalElement, ConfigurationItem {
        String getJobName() throws AttributeNotSetException;

        void setJobName(String jobName);

        boolean hasJobName();

        String getJobUserid() throws AttributeNotSetException;

        void setJobUserid(String jobUserid);

        boolean hasJobUserid();

        /**
         * Unlike the string attributes, the job type is a primitive int, so no null can mark it as
         * missing. Use hasJobType before getJobType instead.
         */
        public int getJobType() throws AttributeNotSetException;

        public void setJobType(int i);

        boolean hasJobType();

        String getJobFunction() throws AttributeNotSetException;

        void setJobFunction(String jobFunction);

        boolean hasJobFunction();

        String getProcStep() throws AttributeNotSetException;

        void setProcStep(String procStep);

        boolean hasProcStep();

        String getStepName() throws AttributeNotSetException;

        void setStepName(String stepName);

        boolean hasStepName();

        String getPgm() throws AttributeNotSetException;

        void setPgm(String pgm);

        boolean hasPgm();

        String getPgmParm() throws AttributeNotSetException;

        void setPgmParm(String pgmParm);

        boolean hasPgmParm();

        ZOS getParent() throws AttributeNotSetException;

        void setParent(ZOS parent);

        boolean hasParent();
    }
