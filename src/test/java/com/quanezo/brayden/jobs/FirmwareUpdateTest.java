/*
 * Drives a student session whose mannequin reports an older firmware, through the update offer and
 * into the upgrade screen. It then sends progress and error for the DFU address through
 * PlayedDfuService and checks what the progress popup and the confirm popup after it show. The
 * first entry of AppTest's unserved list is what assertStarted checks against DfuService and that
 * address. The progress and error calls come after that check, so the screen has started the
 * service before any library event reaches it.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.PlayedDfuService;
import com.quanezo.brayden.host.StudentSession;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.popup.PopupProgress;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinConnectingActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinExaminationActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinUpgradeActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.error.GattError;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService;

/**
 * An older firmware in the status frame offers the update; the upgrade screen has the
 * mannequin restart for DFU, starts the DFU library's service for the DFU address (last byte + 1)
 * with the package, and shows the library's progress and its error, after which it goes back to
 * connecting.
 */
public class FirmwareUpdateTest extends AppTest {
	@Test
	public void olderFirmwareIsUpdatedThroughDfuServiceWithProgressAndError() throws Exception {
		final StudentSession s = new StudentSession(this);
		s.mannequin.firmware = "101.1670";
		StudentConnectMannequinExaminationActivity exam = s.examination();
		// The offer only arrives as a PopupConfirmCancel after the mannequin has answered the
		// examination, and btn_yes accepts it.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupConfirmCancel, s.mannequin);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes).performClick();
		StudentConnectMannequinUpgradeActivity upgrade = next(exam, StudentConnectMannequinUpgradeActivity.class);
		// The upgrade screen opens its PopupProgress at once, so it is the latest dialog here. It
		// is kept to read its views and to check later that the error closes it.
		final Dialog popup = ShadowDialog.getLatestDialog();
		assertTrue(popup instanceof PopupProgress);
		waitFor(() -> !unserved.isEmpty(), s.mannequin);
		String dfu = "C1:00:00:00:00:02";
		PlayedDfuService.assertStarted(unserved.get(0), DfuService.class, dfu);

		final TextView text = popup.findViewById(R.id.txt_message);
		final ProgressBar bar = popup.findViewById(R.id.progressBar);
		// The library's connecting state is shown as the connecting text rather than on the bar.
		PlayedDfuService.progress(app, dfu, DfuBaseService.PROGRESS_CONNECTING, 0, 0);
		waitFor(() -> app.getString(R.string.dfu_status_connecting).equals(text.getText().toString()));
		// Here the upload is at 42 percent in part 1 of 2, so the bar takes 42 and the text names
		// the part. The teacher slot, given part 1 of 1, shows the plain uploading text instead.
		PlayedDfuService.progress(app, dfu, 42, 1, 2);
		waitFor(() -> bar.getProgress() == 42);
		assertEquals(app.getString(R.string.dfu_status_uploading_part, 1, 2), text.getText().toString());

		PlayedDfuService.error(app, dfu, DfuBaseService.ERROR_FILE_NOT_FOUND);
		// An error replaces the progress popup with a PopupConfirm that carries the library's
		// GattError text for the code. Its OK leads back to the connecting screen.
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof PopupConfirm);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(!popup.isShowing());
		assertEquals(GattError.parse(DfuBaseService.ERROR_FILE_NOT_FOUND),
				((TextView) result.findViewById(R.id.txt_message)).getText().toString());
		result.findViewById(R.id.btn_ok).performClick();
		next(upgrade, StudentConnectMannequinConnectingActivity.class);
	}
}
