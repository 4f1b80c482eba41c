package com.quanezo.brayden.framework.db;

/**
 * Names of the database files. Id 0 is the history database, which is also the student's own
 * training database; ids 1 to 6 are the teacher's six mannequin slots.
 */
public class DbConfig {

	public static String getDbName(int dbId) {
		// There is no range check: dbId 3 gives brayden_3.db, and any int gives a name.
		return "brayden_" + dbId + ".db";
	}
}
