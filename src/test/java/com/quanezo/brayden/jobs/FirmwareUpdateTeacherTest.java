package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinCalibrationReport;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.PlayedDfuService;
import com.quanezo.brayden.host.PlayedMannequin;
import com.quanezo.brayden.host.TeacherSession;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.teacher.views.MannequinConnectingFragment;
import com.quanezo.brayden.ui.teacher.views.MannequinUpdateFragment;
import com.quanezo.braydenpro.R;

import org.junit.Test;

import no.nordicsemi.android.dfu.DfuBaseService;
import no.nordicsemi.android.nrftoolbox.dfu.DfuService1;

/**
 * A teacher's slot: an older firmware offers the update in slot 1, whose update fragment
 * starts the slot's own DFU service for the DFU address, shows the library's progress in the slot's
 * progress view and its error in the slot's popup, whose confirm connects the slot again.
 */
public class FirmwareUpdateTeacherTest extends AppTest {
	@Test
	public void olderFirmwareInSlotIsUpdatedThroughItsDfuService() throws Exception {
		final TeacherSession t = new TeacherSession(this, 1);
		// An older firmware, so the examination offers the update.
		t.mannequins[0].firmware = "101.1670";
		t.open();
		t.pick(1);
		// the teacher answers the offer once the examination has had the calibration report too
		final PlayedMannequin m = t.mannequins[0];
		final Worker worker = UserInfoMgr.getInstance(app).getListUserInfo().get(0).getWorkerBeacon();
		// CompXmm leaving its default shows the report was applied; the worker check makes sure no
		// report is still queued or running.
		waitFor(() -> MannequinCalibrationMgr.getInstance(app, m.address).getMannequinCalibration(m.address).getCompXmm()
				!= BraydenUtils.DEFAULT_COM_X_MM && !worker.hasWorkOrRunning(WorkRecvFromMannequinCalibrationReport.class), m);
		// The teacher's offer is a view inside slot 1, not a dialog, so it is found through the
		// slot.
		waitFor(() -> TeacherSession.slot(t.connect, 1).findViewById(R.id.PopupConfirmCancelViewUpgrade).isShown(), m);
		TeacherSession.slot(t.connect, 1).findViewById(R.id.PopupConfirmCancelViewUpgrade).findViewById(R.id.btn_yes).performClick();
		waitFor(() -> t.fragmentIn(1) instanceof MannequinUpdateFragment);
		waitFor(() -> !unserved.isEmpty(), t.mannequins);
		// This is the DFU address, not the slot mannequin's own; the slot's service must be
		// started for it.
		String dfu = "C2:00:00:00:00:02";
		PlayedDfuService.assertStarted(unserved.get(0), DfuService1.class, dfu);

		final View slot = TeacherSession.slot(t.connect, 1);
		final ProgressBar bar = slot.findViewById(R.id.popupProgressView).findViewById(R.id.progressBar);
		// With part 1 of 1, the text is the plain uploading status, not the per-part one.
		PlayedDfuService.progress(app, dfu, 42, 1, 1);
		waitFor(() -> bar.getProgress() == 42);
		assertEquals(app.getString(R.string.dfu_status_uploading),
				((TextView) slot.findViewById(R.id.popupProgressView).findViewById(R.id.txt_message)).getText().toString());

		// The error shows in the slot's own confirm view, not in a dialog.
		PlayedDfuService.error(app, dfu, DfuBaseService.ERROR_DEVICE_DISCONNECTED);
		final View result = slot.findViewById(R.id.PopupConfirmView);
		waitFor(result::isShown);
		result.findViewById(R.id.btn_ok).performClick();
		// Confirming the error puts the slot back to connecting.
		waitFor(() -> t.fragmentIn(1) instanceof MannequinConnectingFragment);
	}
}
