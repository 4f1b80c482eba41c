/*
 * Stand-in for the nRF Toolbox sample's DfuService, written for this project from its callers
 * (ui/common/scenarios/DfuMgr, ui/student/activities/StudentConnectMannequinUpgradeActivity). It is
 * not the sample's code.
 */
package no.nordicsemi.android.nrftoolbox.dfu;

import android.app.Activity;

import com.quanezo.brayden.ui.intro.activities.IntroActivity;

import no.nordicsemi.android.dfu.DfuBaseService;

/**
 * The DFU library's service as the app starts it; the library does the update.
 */
public class DfuService extends DfuBaseService {

	/**
	 * The update notification opens the app at its launcher screen.
	 */
	@Override
	protected Class<? extends Activity> getNotificationTarget() {
		return IntroActivity.class;
	}
}
