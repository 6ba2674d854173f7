/*
 * Watches one file: a fresh XMLFramework supplies the timestamp field, the polling loop and the
 * observer that reloads the file, so run never returns.
 */
package com.evlalin.xmlframework.loadxml;

import java.io.File;

public class ReLoadXMLThread implements Runnable {
	private File file;
	
	public ReLoadXMLThread(File file) {
		this.file = file;
	}
	
	@Override
	public void run() {
		XMLFramework xmlframe = new XMLFramework();
		XMLFramework.BeingWatched beingWatched = xmlframe.new BeingWatched();
		XMLFramework.Watcher watcher = xmlframe.new Watcher();
		beingWatched.addObserver(watcher);
		beingWatched.monitor(file);
	}

}
