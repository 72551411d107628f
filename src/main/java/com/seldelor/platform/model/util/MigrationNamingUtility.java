package com.seldelor.platform.model.util;

import com.seldelor.platform.logger.LogFactory;
import com.seldelor.platform.logger.Logger;
import com.seldelor.platform.model.AttributeNotSetException;
import com.seldelor.platform.model.Guid;
import com.seldelor.platform.model.GuidFactory;
import com.seldelor.platform.model.InterfaceIntrospector;
import com.seldelor.platform.model.ModelObject;
import com.seldelor.platform.model.topology.meta.NamingRule;
import com.seldelor.platform.model.topology.meta.ObjectAttribute;

import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MigrationNamingUtility {
	protected NamingUtilityCache cache;
	protected static Logger log_ = LogFactory
			.getLogger(MigrationNamingUtility.class);
	/**
	 * Its 11 characters start every name that is hashed, and they are removed from every stored
	 * name.
	 */
	protected String preFix = "ibm-cdm:///";

	protected static final String NAMESPACE = "ibm-cdm:";

	/**
	 * Every name is hashed under this namespace. Changing it changes every computed Guid.
	 */
	protected static final byte[] NAMESPACE_GUID = { 0x11, 0x35, (byte) 0xe7, (byte) 0xf1,
			0x51, 0x7b, 0x3a, 0x73, (byte) 0x86, (byte) 0xfb, (byte) 0x97, (byte) 0xd7,
			(byte) 0xa6, (byte) 0xf3, 0x1b, 0x02 };

	protected static final String hexString_ = "0123456789ABCDEF";

	public MigrationNamingUtility(List objectClassList) {
		cache = new NamingUtilityCache(objectClassList);
	}

	/**
	 * The returned map has an entry for the object and for every object visited through
	 * references. Each entry maps to a list of Guids. The method returns null when the cache or mo
	 * is null.
	 */
	public HashMap computeGuids(ModelObject mo) {
		if (cache == null) {
			log_.error("Meta cache has not been initialized. Returning null");
			return null;
		}

		log_.debug("Entry : computeGuids : for " +mo);

		HashMap guidMap = new HashMap();
		HashMap nameMap = new HashMap();
		HashSet traversedList = new HashSet();

		if (guidMap == null || nameMap == null || traversedList == null) {
			log_.error("Error initializing internal structures for NamingUtility. Returning null.");
			return null;
		}

		if (mo == null) {
			log_.error("ModelObject passed in is null.");
			return null;
		}

		String objCls = null;
		objCls = InterfaceIntrospector.getModelObjectInterface(mo).getName();
		if (objCls != null) {
			traverseAllRules(objCls, mo, guidMap, nameMap, null, traversedList);
		} else
			log_.error("Could not determine the class of the object");

		log_.debug("Exit : computeGuids : for " + mo);

		return guidMap;
	}

	protected void traverseAllRules(String objCls, ModelObject mo, HashMap guidMap,
			HashMap nameMap, ModelObject parentPtr, HashSet traversedList) {
		// The object is marked before its references are followed, so a reference cycle ends here.
		// The object revisited inside the cycle has no names yet, and the rule that needs it
		// becomes invalid.
		if (!traversedList.contains(mo)) {
			if (objCls != null)
				log_.debug("Traversing rules for " + mo + " :class " + objCls);

			traversedList.add(mo);

			Guid objGuid = null;

			NamingRule[] rules = null;
			String objClsBase = null;
			ModelObject mop;
			String tempName;
			StringBuffer formatRule;

			objClsBase = objCls;
			boolean invalidRule = false;
			String nameOfRuleAttribute = "";
			String attribType = "";

			boolean currentClassName = false;
			Map attribMap = null;
			try {
				attribMap = mo.getAllAttributes();
				objGuid = (Guid) attribMap.get("guid");
			} catch (Exception ex) {
				log_.error("getAllAttributes failed");
				log_.error(ex);
			}
			// Nothing is put in either map for this object, so any rule that references it becomes
			// invalid.
			if (attribMap == null || objGuid == null) {
				if (objGuid != null) {
					log_.error("Unable to get attributes for " + mo);
					log_.error("Setting Guids list for this object to null.");
					nameMap.put(mo, null);
					guidMap.put(mo, null);
				} else
					log_.error("Object guid is null. Cannot compute names.");
				log_.debug("Exit : traverseAllRules : for " + mo);
				return;
			}

			ArrayList guidList = new ArrayList();
			ArrayList nameList = new ArrayList();

			ArrayList tempNamesList = new ArrayList();

			ArrayList parentNames = null;

			if (guidList == null || nameList == null || tempNamesList == null) {
				log_.error("Error initializing internal structures for NamingUtility.");
				log_.error("Setting Guids list for this object to null.");
				nameMap.put(mo, null);
				guidMap.put(mo, null);
				log_.debug("Exit : traverseAllRules : for " + mo);
				return;
			}

			// This walks from the object's class up through its base classes. Valid rules at every
			// level add to the same guidList and nameList.
			while (objClsBase != null) {
				rules = cache.getNamingRules(objClsBase);
				if (rules != null) {
					// The +1 makes the substring the simple class name, so "a.b.ComputerSystem"
					// gives "ComputerSystem". With no dot, -1 + 1 = 0 keeps the whole string.
					int lastDotSeparator = objClsBase.lastIndexOf(".") + 1;
					for (int ii = 0; ii < rules.length; ii++) {
						ArrayList dependencyList = null; // prepare list for
															// this rule because
															// it is possible
															// that when more
															// than one rule
															// matches, different
															// dependents will be
															// found for them.
						invalidRule = false;
						try {
							ObjectAttribute[] attrs = rules[ii].getNameAttributes();

							formatRule = new StringBuffer();
							for (int jj = 0; jj < attrs.length; jj++) {
								nameOfRuleAttribute = attrs[jj].getName();
								formatRule.append(nameOfRuleAttribute + " ");
							}
							log_.debug("Evaluating Rule " + ii + " : "
									+ formatRule.toString());

							// This is the validation pass. It stops at the first attribute that
							// fails, and the building pass below runs only for a rule where every
							// attribute passed.
							for (int jj = 0; jj < attrs.length && !invalidRule; jj++) {
								try {
									nameOfRuleAttribute = attrs[jj].getName();
									attribType = attrs[jj].getType();
									// This reads as "parent", or any type in the model package
									// other than Guid. Such attributes need names computed for the
									// referenced object, and plain ModelObject types are included
									// here.
									if (nameOfRuleAttribute.equals("parent") || !(!attribType
											.startsWith("com.seldelor.platform.model") || attribType
											.equals("com.seldelor.platform.model.Guid"))) {
										mop = (ModelObject) attribMap.get(nameOfRuleAttribute);
										parentNames = (ArrayList) nameMap.get(mop);
										// Names computed earlier are reused. An empty list, stored
										// for an object with no valid rule, is treated as not
										// computed.
										if (parentNames == null || parentNames.isEmpty()) {
											log_.debug("Names have not yet been computed for "
													+ nameOfRuleAttribute);
											if (mop == null
													&& nameOfRuleAttribute.equals("parent"))
												log_.debug("parent pointer is not set");
											// An unset "parent" attribute falls back to parentPtr
											// when one is supplied.
											if (mop == null
													&& nameOfRuleAttribute.equals("parent")
													&& parentPtr != null) {
												mop = parentPtr;
											}
											if (mop != null) {
												// recurse : compute names of
												// parent : output should go into
												// parentNames : order of getting
												// name matters
												log_.debug("About to compute names for "
														+ nameOfRuleAttribute);
												String objClsP = null;
												objClsP = InterfaceIntrospector
														.getModelObjectInterface(mop)
														.getName();
												if (objClsP != null) {
													if (objClsP
															.equals("com.seldelor.platform.model.ModelObject")) {
														// An object whose interface is plain ModelObject has
														// no naming rules to traverse, so it only needs a
														// guid.
														if (!mop.hasGuid()) {
															invalidRule = true;
															log_.debug("Rule invalid becuase ModelObject "
																	+ nameOfRuleAttribute
																	+ " does not have guid set");
														}
													} else {
														traverseAllRules(objClsP, mop,
																guidMap, nameMap, null,
																traversedList);
														parentNames = (ArrayList) nameMap
																.get(mop);
														if (parentNames == null
																|| parentNames.isEmpty()) {
															invalidRule = true;
															log_.debug("Rule invalid becuase no valid names for "
																	+ nameOfRuleAttribute
																	+ " were found");
														}
													}
												} else {
													invalidRule = true;
													log_.error("Could not determine the class of the object");
												}
											} else {
												invalidRule = true;
												log_.debug("Rule invalid becuase pointer "
														+ nameOfRuleAttribute
														+ " was not found");
											}
										}
									} else {
										// Null values and values whose toString() is empty both
										// make the rule invalid.
										if (attribMap.get(nameOfRuleAttribute) == null
												|| attribMap.get(nameOfRuleAttribute).toString().equals("")) {
											invalidRule = true;
											log_.debug("Rule invalid becuase "
													+ nameOfRuleAttribute
													+ " is not set");
										}
									}
								} catch (AttributeNotSetException ex) {
									// An attribute that cannot be read makes this rule invalid,
									// and the remaining rules are still tried.
									invalidRule = true;
								}
							}
							if (invalidRule)
								continue; // go to next rule : do not execute
											// below code for this rule

							// if have reached this point then process the
							// elements of the rule
							formatRule.setLength(0);
							for (int jj = 0; jj < attrs.length; jj++) {
								nameOfRuleAttribute = attrs[jj].getName();
								formatRule.append(nameOfRuleAttribute + " ");
							}
							log_.debug("Matched Rule " + ii + " : "
									+ formatRule.toString());
							StringBuffer modelObjectName = new StringBuffer();
							modelObjectName.append(preFix);
							for (int jj = 0; jj < attrs.length; jj++) {
								nameOfRuleAttribute = attrs[jj].getName();
								attribType = attrs[jj].getType();
								Object refObj = attribMap.get(nameOfRuleAttribute);
								if (refObj == null && nameOfRuleAttribute.equals("parent"))
									refObj = parentPtr;
								if (nameOfRuleAttribute.equals("parent") ? nameMap.get(refObj) != null
										: (attribType.startsWith("com.seldelor.platform.model") && !(attribType
												.equals("com.seldelor.platform.model.Guid") || attribType
												.equals("com.seldelor.platform.model.ModelObject")))) {
									parentNames = null;
									mop = (ModelObject) attribMap.get(nameOfRuleAttribute);
									if (mop == null && nameOfRuleAttribute.equals("parent")
											&& parentPtr != null) {
										mop = parentPtr;
									}
									parentNames = (ArrayList) nameMap.get(mop);

									// Add the referenced object to the list
									// of objects this guid depends on.
									if (dependencyList == null)
										dependencyList = new ArrayList();
									dependencyList.add(mop);

									Iterator kk = parentNames.iterator();
									String tempName1;
									if (tempNamesList.isEmpty()) {
										// no names accumulated yet for this rule
										if (jj != 0)
											modelObjectName.append(","); // separate
																			// from
																			// the
																			// preceding
																			// part

										while (kk.hasNext()) { // iterate over
																// parent names
											tempName = "";
											tempName1 = "";
											// Referenced names are already transformed, so they
											// are appended raw. Only the class and attribute parts
											// go through transform().
											tempName = modelObjectName.toString()
													+ kk.next();
											// we cannot just transform
											// tempName here because it will
											// end up transforming ',' and '/'
										    // characters that are required.
											if (jj != attrs.length - 1) {
												// if there is another iteration
												// add to list of strings and
												// continue with the loop
												tempNamesList.add(tempName);
											} else {
												if (!currentClassName) {
													// if currentClassName was
													// not added to string yet
													// then do it
													tempName1 = tempName
															+ ","
															+ transform(objClsBase
																	.substring(lastDotSeparator))
															+ "/";
												} else {
													tempName1 = tempName;
												}

												log_.debug("Name for " + mo + "= "
														+ tempName1);
												// The Guid is derived from the full name including
												// preFix, but the name is stored without it.
												Guid aGuid = getGUID(NAMESPACE_GUID,
														tempName1);
												guidList.add(aGuid);
												nameList.add(tempName1.substring(preFix
														.length()));
											}
										}
									} else {
										// Adding to a list while iterating it throws
										// ConcurrentModificationException. So when another
										// attribute follows, the old names are copied and the list
										// is refilled from the copy. On the last attribute the
										// list is only read.
										ArrayList tempNamesListCopy = null;
										if (jj != attrs.length - 1) {
											tempNamesListCopy = new ArrayList(
													tempNamesList); // copy the
																	// current
																	// list
											tempNamesList.clear(); // we'll get
																	// new strings
																	// to add
																	// back
										}

										while (kk.hasNext()) { // iterate over
																// parent names
											String kkString = "";
											kkString = kk.next().toString(); // required
																				// for
																				// inner
																				// loop
											Iterator kk2;
											if (jj != attrs.length - 1)
												// if we will iterate again
												// then use the copy of the list
												// made above
												kk2 = tempNamesListCopy.iterator();
											else
												// will not iterate again so use
												// the list directly
												kk2 = tempNamesList.iterator();
											// This builds every combination of accumulated names
											// and referenced names. Two of each give four names,
											// grouped by referenced name.
											while (kk2.hasNext()) { // iterate
																	// over the
																	// names
																	// accumulated
																	// so far

												tempName = "";
												tempName1 = "";
												tempName = kk2.next().toString() + ","
														+ kkString;
												if (jj != attrs.length - 1) {
													tempNamesList.add(tempName);
												} else {
													if (!currentClassName) {
														tempName1 = tempName
																+ ","
																+ transform(objClsBase
																		.substring(lastDotSeparator))
																+ "/";
													} else {
														tempName1 = tempName;
													}

													log_.debug("Name for " + mo + "= "
															+ tempName1);
													Guid aGuid = getGUID(NAMESPACE_GUID,
															tempName1);
													guidList.add(aGuid);
													nameList.add(tempName1
															.substring(preFix.length()));
												}
											}
										}
									}
								} else {
									// get the attribute value; if the type is a
									// ModelObject use its guid, or else the first
									// guid already computed for it
									String attribVal = ""; // reset before every iteration
									// This uses the object's own guid, or else the first Guid
									// computed for it. If there is neither, attribVal stays "" and
									// the name gets "attr=" with nothing after it.
									if (attribType.equals("com.seldelor.platform.model.ModelObject")
											|| nameOfRuleAttribute.equals("parent")) {
										ModelObject motemp = (ModelObject) refObj;
										if (motemp.hasGuid() && motemp.getGuid() != null)
											attribVal = motemp.getGuid().toString();
										else {
											ArrayList guidListt = (ArrayList) guidMap.get(motemp);
											if (guidListt != null && guidListt.size() > 0)
												attribVal = guidListt.get(0).toString();
										}
									} else {
										// Validation guaranteed this value is non-null.
										attribVal = attribMap.get(nameOfRuleAttribute)
												.toString();
									}
									// this is the value to add to the rule

									if (tempNamesList.isEmpty()) {
										// no names accumulated yet for this rule
										if (!currentClassName) {
											if (dependencyList == null)
												dependencyList = new ArrayList();
											dependencyList.add(mo);
											// The class segment is written once per rule, before
											// the first scalar attribute. Later scalars are joined
											// with '+'.
											modelObjectName
													.append(transform(objClsBase
															.substring(lastDotSeparator)));
											modelObjectName.append("/");
											currentClassName = true;
										} else
											modelObjectName.append("+");

										modelObjectName.append(transform(nameOfRuleAttribute));
										modelObjectName.append("=");
										modelObjectName
												.append(transform(attribVal));

										if (jj == attrs.length - 1) { // for the
																		// last
																		// iteration
																		// accumulate
																		// the
																		// name
											// we cannot just transform
											// tempName here because it will
											// end up transforming '/' and 
											// '+' characters that are required.
											
											Guid aGuid = getGUID(NAMESPACE_GUID,
													modelObjectName.toString());
											guidList.add(aGuid);
											nameList.add(modelObjectName
													.substring(preFix.length()));

											log_.debug("Name for " + mo + "= "
													+ modelObjectName.toString());
										}
									} else {
										// we are in 2nd iteration or beyond
										ArrayList tempNamesListCopy = null;
										Iterator ll;
										if (jj != attrs.length - 1) {
											tempNamesListCopy = new ArrayList(
													tempNamesList); // copy the
																	// current
																	// list
											tempNamesList.clear(); // we'll get
																	// new strings
																	// to add
																	// back
																	// from :
																	// attribVal
											// if we will iterate again then
											// use the copy of the list made
											// above
											ll = tempNamesListCopy.iterator();
										} else
											// will not iterate again so use
											// the list directly
											ll = tempNamesList.iterator();
										// within this loop : stuff depends
										// on how this element of rule is
										// different from previous
										while (ll.hasNext()) {
											tempName = "";
											if (!currentClassName) {
												// The first scalar after one or more references adds
												// the class segment once, after the reference part.
												tempName = ll.next().toString()
														+ ","
														+ transform(objClsBase
																.substring(lastDotSeparator))
														+ "/"
														+ transform(nameOfRuleAttribute)
														+ "="
														+ transform(attribVal);
											} else {
												tempName = ll.next().toString()
														+ "+"
														+ transform(nameOfRuleAttribute)
														+ "="
														+ transform(attribVal);
											}
											if (jj != attrs.length - 1) {
												tempNamesList.add(tempName);
											} else {
												// if last iteration add to
												// guid list and move on
												// get GUID and add to guid
												// list; add name to name list
												Guid aGuid = getGUID(NAMESPACE_GUID,
														tempName);
												guidList.add(aGuid);
												nameList.add(tempName
														.substring(preFix.length()));
												log_.debug("Name for " + mo + "= "
														+ tempName);
											}

										}
										if (!currentClassName) {
											currentClassName = true;
											if (dependencyList == null)
												dependencyList = new ArrayList();
											dependencyList.add(mo);
										}
									}// end accumulation : only executed in case
										// when attribute is not a reference.
								}

							} // end of attrs loop for this rule

							// Per-rule state is reset so that the next rule starts a fresh name.
							tempNamesList.clear();
							currentClassName = false;

						} catch (AttributeNotSetException ex) {
							// A rule whose attributes cannot be listed is skipped, and the
							// remaining rules are still evaluated.
							log_.error("Rule does not have naming attributes set");
							log_.error(ex);
						}
						invalidRule = false; // not required but setting it to
											// false anyway
					} // end rules loop for this class
				} // end if (rules!=null)
				objClsBase = cache.getBaseClass(objClsBase);
			}// end rule discovery loop: will execute again and again if the
				// object actually has rules matching it at different
				// levels; will stop when objClsBase = null

			nameMap.put(mo, nameList);
			if (nameList.isEmpty())
				log_.info("No valid Guids for " + mo);

			guidMap.put(mo, guidList);

			log_.debug("Exit : traverseAllRules : for " + mo);
		}
	}

	/**
	 * This returns null when GuidFactory throws NoSuchAlgorithmException, and callers add that
	 * null to guidList as is.
	 */
	protected static Guid getGUID(byte[] GUID_specific, String name) {
		Guid aGuid = null;

		try {
			GuidFactory aGuidFactory = new GuidFactory(GUID_specific);
			aGuid = aGuidFactory.createGuid(name);
		} catch (NoSuchAlgorithmException ex) {
			log_.error("Unable to create Guid");
			log_.error(ex);
		}

		return aGuid;
	}
		
	/**
	 * Escapes the specified input string as a DN value and then
	 * percent-encodes the characters that are not allowed verbatim in a URI.
	 * 
	 * @param input the string to transform.
	 * @return the transformed string.
	 */
	protected static String transform(String input) {
	    // Transform string according to:
	    // RFC 2253 DN to String Representation
	    // Appendix A of RFC 2396 URI Generic Syntax

	    
		StringBuffer output = new StringBuffer();
	    int pos = 0;
	    int last = input.length()-1;

	    for (int i = 0; i < input.length(); i++) {
	        char c = input.charAt(i);
	        switch (c) {
	            case '"':
	            case ';':
	            case '<':
	            case '>':
	            case '+':
	            case '\\':
	            case ',':
	            	output.append("\\"+c); //precede with a backslash
	            	break;
	            case ' ':
               		// pos always equals i. Per RFC 2253, a space is escaped only as the first or
               		// last character.
               		if (pos == 0 || pos == last) {
	            		output.append("\\ ");
	            	} else {
	                	output.append(" ");
	            	}
	                break;
	            default:
	                // Per RFC 2253, '#' is escaped only as the first character.
	                if (c == '#' && pos == 0) {
	                    output.append("\\#");
	                } else {
	                	output.append(c);
	                }
	        }
	        pos++;
	    }
		String ldapTransform = output.toString();
	    output = new StringBuffer();
	    
	    // The second pass percent-encodes URI delimiters, including the backslashes added above,
	    // but leaves ',' and '+'. For example, "a,b" becomes "a\,b" and then "a%5C,b".
	    for (int i = 0; i < ldapTransform.length(); i++) {
	        char c = ldapTransform.charAt(i);
	        switch (c) {
	
	            case ':':
	            case '/':
	            case '?':
	            case '#':
	            case '[':
	            case ']':
	            case '@':
	            case '=':
	            case '&':
	            case ';':
	            case ' ':
	            case '<':
	            case '>':
	            case '"':
	            case '%':
	            case '{':
	            case '}':
	            case '|':
	            case '\\':
	            case '^':
	            case '`':
	            case '~':
	                output.append(transformChar(c));
	                break;
	            default:
	                int ic = c;
	                // Control characters and 0x7F to 0xFF are encoded. Characters above 0xFF pass
	                // unchanged, so transformChar only receives values up to 0xFF.
	                if ((ic >= 0x00 && ic <= 0x1F) ||
	                    (ic >= 0x7F && ic <= 0xFF)) {
	                    output.append(transformChar(c));
	                } else {
	                    // leave all other chars as-is
	                    output.append(c);
	                }
	        }
	    }
		String uriTransform = output.toString();
	    return uriTransform;
	}
	
	protected static String transformChar(char ch) {
	    StringBuffer sb = new StringBuffer(3);
	    int val = (int)ch;
	    sb.append('%');
	    // The high and low nibbles become two hex digits, so ':' (0x3A) becomes "%3A".
	    sb.append(hexString_.charAt((val & 0xF0) >>> 4));
	    sb.append(hexString_.charAt(val & 0x0F));
	    return sb.toString();
	}
    
}
