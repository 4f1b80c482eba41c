/*
 * Teacher menu variant that neither loads nor saves any preference; commit does nothing.
 */
package com.quanezo.brayden.ui.common.scenarios.menu;

class TeacherMenuFromHistory extends TeacherMenu {

    public TeacherMenuFromHistory(){
    }


    @Override
    public void commit(){
		// nothing to do
    }
}
