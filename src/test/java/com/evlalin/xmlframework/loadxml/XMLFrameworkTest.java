package com.evlalin.xmlframework.loadxml;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;

public class XMLFrameworkTest {
	private static final File DIR = new File("target/xmltest");

	private static File write(String name, String xml) throws Exception {
		DIR.mkdirs();
		File file = new File(DIR, name);
		Files.write(file.toPath(), xml.getBytes("UTF-8"));
		return file;
	}

	@Test
	public void loadByFileFlattensLeaves() throws Exception {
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

	@Test
	public void changedFileIsReloaded() throws Exception {
		File first = write("first.xml", "<c><reloaded>old</reloaded></c>");
		XMLFramework.loadConfigXML(first);
		XMLFramework.loadConfigXML(write("second.xml", "<c><secondkey>s</secondkey></c>"));
		Thread.sleep(300);
		write("first.xml", "<c><reloaded>new</reloaded></c>");
		first.setLastModified(System.currentTimeMillis() + 2000);
		for (int i = 0; i < 50 && !("new".equals(XMLFramework.getXmlMap().get("reloaded"))
				&& "first.xml".equals(XMLFramework.getXmlfilename())); i++) {
			Thread.sleep(100);
		}
		assertEquals("new", XMLFramework.getXmlMap().get("reloaded"));
		assertEquals("first.xml", XMLFramework.getXmlfilename());
	}
}
