/*
 * Parses XML files with dom4j into one static map from leaf element names to their trimmed text.
 * Each loadConfigXML variant reads a file, flattens it through getElementList, records its name
 * and logs the map, holding the class lock throughout. The first load of a File starts a
 * ReLoadXMLThread, whose BeingWatched polls the modification time and notifies Watcher, which
 * reloads that same File. Keys are only added or overwritten, never removed.
 */
package com.evlalin.xmlframework.loadxml;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import org.apache.log4j.Logger;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;

/*
 * @Description :load xml file data, then put it in hashmap  
 */
public class XMLFramework {
 private static final Logger logger = Logger.getLogger(XMLFramework.class);
 /**
  * Every loaded file writes into this one map, so a name defined in two files keeps the value from
  * whichever loaded last.
  */
 private static  Map<String, String>  xmlMap = Collections.synchronizedMap(new HashMap<String, String>());
 /**
  * Each watcher has its own value, set to the file's time when it starts watching.
  */
 private long lastModified; 
 private static String xmlfilename = "";
 /**
  * File equality compares path strings, so conf/a.xml and ./conf/a.xml count as two files and get
  * two watcher threads.
  */
 private static Set<File> watched = new HashSet<File>();

 public static synchronized void loadConfigXML(String filename) {    
	 String filePath = "conf" + File.separator +filename;
	 // read xml 
	 File file = new File(filePath);
	 SAXReader reader = new SAXReader();
	 Document document = null;
	 try {
		 document = reader.read(file);
	 } catch (DocumentException e) {
		 logger.error("maybe xml file format error or not found xml file !");
		 e.printStackTrace();
		 // A missing or unparsable file ends the whole process with exit status 1.
		 System.exit(1);
	 }
	 //get root element
	 Element root = document.getRootElement();
	 getElementList(root); 
	 xmlfilename = filename;
	 //end read xml
	    
	 Iterator<String> iter = xmlMap.keySet().iterator();
	 logger.debug("begin  print xmlmap items : ");
	 while (iter.hasNext()) {
		 String keystr = iter.next();
		 logger.debug(keystr + " = " + xmlMap.get(keystr));
	 }    
	 // The first load of a file starts its watcher thread, which polls until the process ends.
	 if (watched.add(file)) {
		 new Thread((new ReLoadXMLThread(file))).start();
	 }
 }
 
 public static synchronized void loadConfigXML(File file) {    
	 // read xml 
	 SAXReader reader = new SAXReader();
	 Document document = null;
	 try {
		 document = reader.read(file);
	 } catch (DocumentException e) {
		 logger.error("maybe xml file format error or not found xml file !");
		 e.printStackTrace();
		 System.exit(1);
	 }
	 //get root element
	 Element root = document.getRootElement();
	 getElementList(root); 
	 // Only the bare name is stored here, while the String variants store the name as passed.
	 xmlfilename = file.getName();
	 //end read xml
	    
	 Iterator<String> iter = xmlMap.keySet().iterator();
	 logger.debug("begin  print xmlmap items : ");
	 while (iter.hasNext()) {
		 String keystr = iter.next();
		 logger.debug(keystr + " = " + xmlMap.get(keystr));
	 }    
	 if (watched.add(file)) {
		 new Thread((new ReLoadXMLThread(file))).start();
	 }
 }
 
 public static synchronized void loadConfigXML(String filename, String dir) {
	 String filePath = dir + File.separator +filename;
	 // read xml 
	 File file = new File(filePath);
	 SAXReader reader = new SAXReader();
	 Document document = null;
	 try {
		 document = reader.read(file);
	 } catch (DocumentException e) {
		 logger.error("maybe xml file format error or not found xml file !");
		 e.printStackTrace();
		 System.exit(1);
	 }
	 //get root element
	 Element root = document.getRootElement();
	 getElementList(root); 
	 xmlfilename = filename;
	 //end read xml
	 
	 Iterator<String> iter = xmlMap.keySet().iterator();
	 logger.debug("begin  print xmlmap items : ");
	 while (iter.hasNext()) {
		 String keystr = iter.next();
		 logger.debug(keystr + " = " + xmlMap.get(keystr));
	 }    
	 if (watched.add(file)) {
		 new Thread((new ReLoadXMLThread(file))).start();
	 }
 }
 
 /**
  * Only leaves become entries, keyed by bare element name with attributes ignored; for
  * <a><b>1</b><c><b>2</b></c></a> the map ends with b=2, because the later b overwrites the
  * earlier one. A root with no children becomes a key itself.
  */
 public static void getElementList(Element element) {
	 List elements = element.elements();
	 if (elements.size() == 0) {
		 String key = element.getName();
		 String value = element.getTextTrim();
		 xmlMap.put(key, value);
	 }
	 else {
		 Iterator it = elements.iterator();
		 while (it.hasNext()) {
			 Element elem = (Element) it.next();
			 getElementList(elem);
		 }
	 }
 }
 
 public static Map<String, String> getXmlMap() {
	 return xmlMap;
 }
 
 public static void setXmlMap(Map<String, String> xmlmap) {
	 xmlMap = xmlmap;
 }
 
 public static String getXmlfilename() {
	 return xmlfilename;
 }
 
 
 class Watcher implements Observer {
	 @Override
	 public void update(Observable obj, Object arg) {
		 // Runs on the polling thread and waits for the class lock; reloading a file that has
		 // become malformed exits the process.
		 XMLFramework.loadConfigXML((File) arg);
	 }
 }

 class BeingWatched extends Observable {
	 void monitor(File file) {
		 lastModified = file.lastModified();
		 while (true) {
			 long filelastModified = file.lastModified();
			 // Only a later timestamp triggers a reload; a deleted file reports 0, and a file
			 // restored with an older time is ignored.
			 if (lastModified < filelastModified) { 
				 lastModified = filelastModified;
				 setChanged();
				 notifyObservers(file);
			 }
			 try {
				 Thread.sleep(100);
			 } catch (InterruptedException e) {
				 // The interrupt is printed and polling carries on, so the loop runs until the
				 // process ends.
				 e.printStackTrace();
			 }
		 }
	 }
 
 }


}
