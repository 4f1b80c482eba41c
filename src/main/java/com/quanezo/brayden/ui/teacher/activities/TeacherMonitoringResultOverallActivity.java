/*
 * Shows the overall result for each mannequin slot: one overall fragment per slot, bound to the
 * user info at the same index and placed at once into the container named mannequin_container
 * followed by the 1-based slot number.
 */
package com.quanezo.brayden.ui.teacher.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.MonitoringMode;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.teacher.views.BaseMannequin;
import com.quanezo.brayden.ui.teacher.views.MannequinOverallFragment;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class TeacherMonitoringResultOverallActivity extends MoaMoaBaseActivity implements
		MonitoringMode {

	View fragment_place_listBeacons;

	BaseMannequin mannequin1;
	BaseMannequin mannequin2;
	BaseMannequin mannequin3;
	BaseMannequin mannequin4;
	BaseMannequin mannequin5;
	BaseMannequin mannequin6;

	BaseMannequin mannequins[];

	private Handler handler = new Handler();

	// ############### onCreate
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.teacher_monitoring_result_overall_activity);
		init();
	}

	private void init() {
		UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
		ArrayList<UserInfo> listUserInfo = userInfoMgr.getListUserInfo();

		mannequins = new BaseMannequin[BraydenUtils.COUNT_MANNEQUINS];

		// Unlike the monitoring screen, each replacement runs directly inside onCreate instead of
		// being posted with a delay.
		for (int i = 0; i < mannequins.length; i++) {
			mannequins[i] = new MannequinOverallFragment();
			// For i = 1 the id named mannequin_container2 is used; a missing name yields 0.
			int containerId = getResources().getIdentifier(
					"mannequin_container" + (i + 1), "id", getPackageName());

			mannequins[i].setContainerId(containerId);

			// Requires the user list to hold at least COUNT_MANNEQUINS entries; otherwise get(i)
			// throws IndexOutOfBoundsException.
			UserInfo userInfo = listUserInfo.get(i);
			mannequins[i].setUserInfo(userInfo);

			replaceFragment(containerId, mannequins[i]);
		}

		fragment_place_listBeacons = findViewById(R.id.fragment_place_listBeacons);
	}

}
