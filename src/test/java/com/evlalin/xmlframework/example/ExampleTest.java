/*
 * Starts Example in a separate JVM on the current classpath with a missing file, merging its error
 * output into standard output.
 */
package com.evlalin.xmlframework.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Scanner;

import org.junit.Test;

public class ExampleTest {
	@Test
	public void missingFileEndsWithStatusOne() throws Exception {
		Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Example.class.getName(), "missing.xml").redirectErrorStream(true).start();
		// The "\A" delimiter makes the whole stream one token, and it is read before waitFor so a
		// full output pipe cannot stall the child.
		String output = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
		// A missing file must end the process with status 1 and print the load error.
		assertEquals(1, process.waitFor());
		assertTrue(output, output.contains("maybe xml file format error or not found xml file"));
	}
}
