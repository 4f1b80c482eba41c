/*
 * Enumerates where a request for the main menu comes from.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

public enum From {
	FROM_MENU,
	FROM_HISTORY,
	FROM_AUTO,
}
