/*
 * Factory that turns a Plain field description and a value into the matching IGenerator subclass,
 * then attaches the listener and the value to it. The map and Guid given at construction are
 * stored. Generators that must look up the model object receive detailData together with the
 * per-call specificId.
 */
package com.seldelor.proxy.api.presentation.detail.generator;

import com.seldelor.platform.model.Guid;
import com.seldelor.proxy.api.presentation.detail.DetailListener;
import com.seldelor.proxy.api.presentation.detail.data.Plain;

import java.util.Map;

import javax.swing.JComponent;

public class ComponentGenerator {

	private static final long serialVersionUID = 1L;

	/**
	 * Uses String.valueOf, so a null label yields "null:".
	 */
	public String generateLabel(Object value) {
           return String.valueOf(value)+":";
    }

    /**
     * The Plain's display-type string is mapped to an int code, the switch builds one generator
     * for that code, and the listener and value are set on it before it is returned. For example,
     * "memory" maps to 6, so a MemoryGenerator is built.
     */
    public IGenerator generateComponent(Plain plain, Object value, DetailListener listener, Guid specificId, String displayName, long version) {

        String t = plain.getDisplayType();
        int displayType = getIntDisplayType(t);

        JComponent retVal = null;
        IGenerator generator = null;

        // Every code getIntDisplayType can return has a case below, since unknown strings become
        // TEXT, so generator is non-null after the switch.
        switch (displayType) {
            case Plain.TEXT:
                generator = new TextGenerator();
                break;
            case Plain.TEXTAREA:
                generator = new TextAreaGenerator();
                break;
            case Plain.POPUP:
                generator = new PopupGenerator(0L);
                break;
            case Plain.CLASSNAME:
                generator = new ClassNameGenerator(detailData, specificId);
                break;
            case Plain.SPEED:
                generator = new SpeedGenerator();
                break;
            case Plain.MEMORY:
                generator = new MemoryGenerator();
                break;
            case Plain.PATCH:
                generator = new PatchGenerator();
                break;
            case Plain.NETWORK_SPEED:
                generator = new NetworkSpeedGenerator();
                break;
            case Plain.CONFIG_FILE:
                generator = new ConfigFileGenerator();
                break;
            case Plain.TYPE:
                generator = new TypeGenerator(detailData, specificId);
                ((TypeGenerator) generator).setTypeName(displayName);
                break;
            case Plain.DATE:
                generator = new DateGenerator();
                break;
            case Plain.MBYTES:
                generator = new MBytesGenerator();
                break;
            // IP addresses and links are both shown as plain text.
            case Plain.IP_ADDRESS:
            case Plain.LINK:
                generator = new TextGenerator();
                break;
            case Plain.RFC:
            	// The record-style renderers (RFC, SLA, SLO, incident) also receive the version.
            	generator = new RFCGenerator(detailData, specificId, version);
            	break;
            case Plain.SLA:
                generator = new SLAGenerator(detailData, specificId, version);
                break;
            case Plain.SLO:
                generator = new SLOGenerator(detailData, specificId, version);
                break;
            case Plain.INCIDENT_RECORD:
                generator = new IncidentRecordGenerator(detailData, specificId, version);
                break;
        }
        generator.addListener(listener);
        generator.setValue(plain, value);
        return generator;
    }


    /**
     * Delegates to Plain.getIntDisplayType; unknown or null strings map to TEXT.
     */
    public static int getIntDisplayType(String displayType){
        return Plain.getIntDisplayType(displayType);
    }


    /**
     * Keeps the map by reference; generators built later look objects up in this same map.
     */
    public ComponentGenerator(Map detailData,Guid id){
        this.detailData=detailData;
        this.id=id;
    }

    protected Map detailData;
    protected Guid id;

}
