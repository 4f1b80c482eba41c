package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.PlayedDfuService;
import com.quanezo.brayden.host.PlayedMannequin;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinUpgradeSafetyActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService;

/**
 * A mannequin left in safe mode (advertising BP_SAFEMODE) goes to the safety upgrade, which
 * starts the DFU service at once for the address it advertises; the library's completion shows in
 * the popup, whose confirm forgets the address and goes back to the mannequin search.
 */
public class FirmwareUpdateSafeModeTest extends AppTest {
	@Test
	public void safeModeMannequinIsUpdatedAtOnceAndCompletionLeadsBackToSearch() throws Exception {
		// In safe mode the DFU service is started for this advertised address itself, not a
		// derived DFU address.
		String address = "C1:00:00:00:00:07";
		final StudentSession s = new StudentSession(this, new PlayedMannequin(address, "BP_SAFEMODE"));
		final StudentConnectMannequinActivity connect = s.pick();
		// next() needs the started intent, which appears only once the scan has picked the
		// mannequin.
		waitFor(() -> shadowOf(connect).peekNextStartedActivity() != null);
		StudentConnectMannequinUpgradeSafetyActivity safety = next(connect, StudentConnectMannequinUpgradeSafetyActivity.class);
		// The DFU service start is recorded asynchronously, so wait for it before checking it.
		waitFor(() -> !unserved.isEmpty());
		PlayedDfuService.assertStarted(unserved.get(0), DfuService.class, address);

		PlayedDfuService.progress(app, address, DfuBaseService.PROGRESS_COMPLETED, 0, 0);
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupConfirm);
		Dialog result = ShadowDialog.getLatestDialog();
		assertEquals(app.getString(R.string.dfu_status_completed),
				((TextView) result.findViewById(R.id.txt_message)).getText().toString());
		result.findViewById(R.id.btn_ok).performClick();
		// The confirm forgets the saved address, so the search will not connect to this mannequin
		// again by itself.
		assertEquals("", MyProfileMgr.getInstance().getMac());
		next(safety, StudentConnectMannequinActivity.class);
	}
}
