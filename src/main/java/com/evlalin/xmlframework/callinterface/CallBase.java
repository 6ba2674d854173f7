/*
 * Reads constants from the map filled by XMLFramework; the two interface-name methods return null
 * or do nothing.
 */
package com.evlalin.xmlframework.callinterface;

import com.evlalin.xmlframework.loadxml.XMLFramework;

public class CallBase {
	public Object getMethodReturn(String interfaceName) {		
	 	return null;
	 }
	public void getMethodNoReturn(String interfaceName) {}
	
	public static String getConst(String constName) {
		return XMLFramework.getXmlMap().get(constName);
	}
	 /**
	  * An empty leaf element maps to an empty string, which is returned instead of Default.
	  */
	 public static String getConstDefault(String constName, String Default){
		 if(XMLFramework.getXmlMap().get(constName) == null){
			 return Default;
		 } else
			 return XMLFramework.getXmlMap().get(constName);
	 }
	
}
