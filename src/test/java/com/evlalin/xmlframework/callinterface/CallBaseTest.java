/*
 * Checks that CallBase's constant lookups read the map XMLFramework holds; app.xml is reloaded
 * before every test.
 */
package com.evlalin.xmlframework.callinterface;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.evlalin.xmlframework.loadxml.XMLFramework;

public class CallBaseTest {
	@Before
	public void load() {
		XMLFramework.loadConfigXML("app.xml");
	}

	@Test
	public void callerReadsConstants() {
		// An anonymous subclass shows a caller built on CallBase can serve interface results
		// straight from the loaded constants.
		CallBase caller = new CallBase() {
			@Override
			public Object getMethodReturn(String interfaceName) {
				return getConst(interfaceName);
			}
		};
		assertEquals("localhost", caller.getMethodReturn("host"));
	}

	@Test
	public void defaultOnlyForMissingName() {
		assertEquals("none", CallBase.getConstDefault("nosuchname", "none"));
		// A name that is present but has empty text yields the empty string, so the default only
		// applies to absent names.
		assertEquals("", CallBase.getConstDefault("description", "none"));
	}

	@Test
	public void readsMapThatWasSet() {
		// Reading once first means the later lookup must see the map replaced through setXmlMap.
		CallBase.getConst("host");
		Map<String, String> map = new HashMap<String, String>();
		map.put("setkey", "set");
		XMLFramework.setXmlMap(map);
		assertEquals("set", CallBase.getConst("setkey"));
	}
}
