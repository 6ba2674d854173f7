/*
 * Exercises loading by File and by name plus folder, how leaf elements flatten into one
 * name-to-text map, and the reloading of watched files.
 */
package com.evlalin.xmlframework.loadxml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class XMLFrameworkTest {
	/**
	 * Test files go under target/xmltest, which write creates on demand and overwrites freely.
	 */
	private static final File DIR = new File("target/xmltest");

	private static File write(String name, String xml) throws Exception {
		DIR.mkdirs();
		File file = new File(DIR, name);
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void loadByFileFlattensLeaves() throws Exception {
		// Traced: " x " is trimmed to "x", dup appears twice and the later "last" wins, the
		// attribute is ignored, and the empty element maps to "".
		XMLFramework.loadConfigXML(write("byfile.xml", "<c><a><nested> x </nested></a><b><dup>first</dup></b>"
				+ "<d><dup>last</dup></d><attr k=\"v\">y</attr><blank/></c>"));
		Map<String, String> map = XMLFramework.getXmlMap();
		assertEquals("x", map.get("nested"));
		assertEquals("last", map.get("dup"));
		assertEquals("y", map.get("attr"));
		assertEquals("", map.get("blank"));
	}

	@Test
	public void loadByFolder() throws Exception {
		write("infolder.xml", "<c><folderkey>f</folderkey></c>");
		XMLFramework.loadConfigXML("infolder.xml", DIR.getPath());
		assertEquals("f", XMLFramework.getXmlMap().get("folderkey"));
	}

	/**
	 * Counts stack frames of ReLoadXMLThread across all live threads as a proxy for watcher
	 * threads; one thread with several such frames counts more than once.
	 */
	private static int watchers() {
		int count = 0;
		for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
			for (StackTraceElement frame : stack) {
				if (frame.getClassName().equals(ReLoadXMLThread.class.getName())) {
					count++;
				}
			}
		}
		return count;
	}

	@Test
	public void changedFileIsReloaded() throws Exception {
		File first = write("first.xml", "<c><reloaded>old</reloaded><shared>first</shared></c>");
		XMLFramework.loadConfigXML("first.xml", DIR.getPath());
		// an older file, loaded last, still wins
		File second = write("second.xml", "<c><secondkey>s</secondkey><shared>second</shared></c>");
		// Setting second sixty seconds older than first shows that load order, not file age,
		// decides the shared key.
		second.setLastModified(first.lastModified() - 60000);
		XMLFramework.loadConfigXML(second);
		Thread.sleep(300);
		assertEquals("second", XMLFramework.getXmlMap().get("shared"));
		// Baseline watcher count before the files are edited.
		int watchers = watchers();
		// both files saved within one time stamp: each is reloaded, and no watcher is added
		write("second.xml", "<c><secondkey>t</secondkey></c>");
		long saved = System.currentTimeMillis();
		second.setLastModified(saved);
		Thread.sleep(300);
		write("first.xml", "<c><reloaded>new</reloaded></c>");
		first.setLastModified(saved);
		// Polls at most 50 times at 100 ms, about five seconds, until first.xml's new value is
		// visible and it is the last file reported.
		for (int i = 0; i < 50 && !("new".equals(XMLFramework.getXmlMap().get("reloaded"))
				&& "first.xml".equals(XMLFramework.getXmlfilename())); i++) {
			Thread.sleep(100);
		}
		assertEquals("t", XMLFramework.getXmlMap().get("secondkey"));
		assertEquals("new", XMLFramework.getXmlMap().get("reloaded"));
		assertEquals("first.xml", XMLFramework.getXmlfilename());
		// Reloading must reuse the existing watchers rather than start new ones.
		assertEquals(watchers, watchers());
	}
}
