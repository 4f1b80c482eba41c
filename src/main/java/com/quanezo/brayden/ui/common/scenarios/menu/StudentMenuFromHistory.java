/*
 * Holds flags set in memory from history; commit stores nothing.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

class StudentMenuFromHistory extends StudentMenu {

	public StudentMenuFromHistory() {
	}
	
	@Override
	public void commit() {
	}

}
