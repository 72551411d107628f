/*
 * Formats an attribute's string value for display. It looks up the attribute name in a static
 * table and passes the value through the matching generator. Names not in the table, or mapped to
 * a code with no case, return the value unchanged.
 */
package com.seldelor.proxy.api.presentation.detail;

import com.seldelor.proxy.api.presentation.detail.generator.DateGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.MemoryGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.NetworkSpeedGenerator;
import com.seldelor.proxy.api.presentation.detail.generator.SpeedGenerator;

import java.util.HashMap;

public class UnitConvertor {
	
	private Class cls;
	
	private String attributeName;
	
	private String value;
	
	public UnitConvertor(Class cls, String attributeName, String value) {
		this.cls = cls;
		this.attributeName = attributeName;
		this.value = value;
	}
	
	public String getValueInUnits() {
		// Example: attributeName memorySize maps to 6, so the value goes through MemoryGenerator
		// and that generator's toString becomes the result; the class given to the constructor
		// plays no part.
		Integer type = (Integer)attributeGeneratorMap.get(attributeName);
		if (type != null) {
			switch(type.intValue()) {
			
			case 6:
				MemoryGenerator memoryGenerator = new MemoryGenerator();
				// Each generator gets a null first argument and the raw value, and its output
				// replaces the stored value field.
				memoryGenerator.setValue(null,value);
				value = memoryGenerator.toString();
				break;
				
			case 5:
				SpeedGenerator speedGenerator = new SpeedGenerator();
				speedGenerator.setValue(null,value);
				value = speedGenerator.toString();
				break;

			case 8:
				NetworkSpeedGenerator networkSpeedGenerator = new NetworkSpeedGenerator();
				networkSpeedGenerator.setValue(null,value);
				value = networkSpeedGenerator.toString();
				break;
				
			case 11:
				DateGenerator dateGenerator = new DateGenerator();
				dateGenerator.setValue(null,value);
				value = dateGenerator.toString();
			}
		}
		return value;
	}
	
	// attribute name -> generator type used to format its value
	private static HashMap attributeGeneratorMap = new HashMap(25);

	static {

		// These codes must match the case labels in getValueInUnits; several names can share one
		// generator, as date and lastModified do.
		attributeGeneratorMap.put("CPUSpeed",new Integer(5));
		attributeGeneratorMap.put("memorySize",new Integer(6));
		attributeGeneratorMap.put("capacity",new Integer(6));
		attributeGeneratorMap.put("speed",new Integer(8));
		attributeGeneratorMap.put("date",new Integer(11));
		attributeGeneratorMap.put("lastModified", new Integer(11));
		attributeGeneratorMap.put("capacity",new Integer(12));
	}
}
