package com.evlalin.xmlframework.callinterface;

import com.evlalin.xmlframework.loadxml.XMLFramework;

import java.util.Map;

public class CallBase {
	private static Map<String, String> xmlMap = XMLFramework.getXmlMap();
	 	
	public Object getMethodReturn(String interfaceName) {		
	 	return null;
	 }
	public void getMethodNoReturn(String interfaceName) {}
	
	public static String getConst(String constName) {
		return xmlMap.get(constName);
	}
	 public static String getConstDefault(String constName, String Default){
		 // Only a missing or null value returns Default; an empty element returns its empty
		 // string.
		 if(xmlMap.get(constName) == null){
			 return Default;
		 } else
			 return xmlMap.get(constName);
	 }
	
}
