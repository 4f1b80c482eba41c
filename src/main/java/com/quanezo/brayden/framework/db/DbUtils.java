package com.quanezo.brayden.framework.db;

import com.quanezo.brayden.framework.utils.FileMgr;

import java.io.File;

/**
 * Helpers for database files outside the app's own database folder.
 */
public class DbUtils {

	/**
	 * Deletes the copy of a database exported to external storage, FileMgr's app root folder plus
	 * dbName. The app's own databases are never touched.
	 */
	public static void deleteDatabaseFromSd(String dbName) {
		// No separator is added between the folder and dbName, so one of them must supply it.
		File file = new File(FileMgr.getAppRootFolder() + dbName);
		// The result is ignored, so a missing file is not an error.
		file.delete();
	}
}
