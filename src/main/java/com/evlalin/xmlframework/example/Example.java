/*
 * Loads one configuration file named on the command line, then prints each trimmed stdin line with
 * its configured value or a placeholder, exiting explicitly once input ends.
 */
package com.evlalin.xmlframework.example;

import java.util.Scanner;

import com.evlalin.xmlframework.callinterface.CallBase;
import com.evlalin.xmlframework.loadxml.XMLFramework;

/*
 * @Description :load conf/<name> (app.xml by default), then print "name = value" for each name read from stdin
 */
public class Example {
	public static void main(String[] args) {
		XMLFramework.loadConfigXML(args.length > 0 ? args[0] : "app.xml");
		Scanner in = new Scanner(System.in);
		while (in.hasNextLine()) {
			// Padded lines are looked up by their trimmed name, so a blank line asks for the empty
			// name.
			String name = in.nextLine().trim();
			System.out.println(name + " = " + CallBase.getConstDefault(name, "(not set)"));
		}
		// the watcher threads never end
		System.exit(0);
	}
}
