/*
 * Appends timestamped lines to a fixed local file, but only while the view is drawn in a layout
 * editor's edit mode; on a device the method returns at once.
 */
package com.quanezo.brayden.framework.utils;

import android.view.View;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class LogWithDesignTime {

private static BufferedWriter eclipseLogOut = null;
public static void log(View view, String s) {
	if (!view.isInEditMode())
		return;
	try {
		// The writer is opened once in append mode and kept in a static field for all later calls;
		// write failures are ignored silently.
		if (eclipseLogOut == null) {
			File eclipseLogFile = new File("/Users/devuser/tmp/eclipse.log");
			eclipseLogOut = new BufferedWriter(new FileWriter(eclipseLogFile, true));
		}
		eclipseLogOut.write(new Date().toLocaleString() + ": " + s + "\n");
		eclipseLogOut.flush();
	} catch (IOException e) {
	}
}

}
