/*
 * Base fragment for one mannequin slot, holding the container id it lives in and the user info it
 * shows. copyProperties hands both to a replacement fragment, so the next screen lands in the same
 * slot for the same user. The helpers toggle a disable overlay, choose the mannequin image and
 * locate the slot's header view.
 */
package com.quanezo.brayden.ui.teacher.views;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.MannequinHeaderView;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class BaseMannequin extends Fragment {
	int containerId;
	UserInfo userInfo;

	public int getContainerId() {
		return containerId;
	}

	public void setContainerId(int containerId) {
		this.containerId = containerId;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void copyProperties(BaseMannequin baseMannequin) {
		setContainerId(baseMannequin.getContainerId());
		setUserInfo(baseMannequin.getUserInfo());
	}

	public void setDisableIfNoMannequin(View rootView) {
		View disableView = rootView.findViewById(R.id.disable_mannequin);
		if (disableView != null) {
			// The overlay is hidden only when the user has a device and it is bonded; a layout
			// without the overlay id is left untouched.
			ExtendedBluetoothDevice device = userInfo.getDevice();
			if (device != null && device.isBonded) {
				disableView.setVisibility(View.GONE);
			} else {
				disableView.setVisibility(View.VISIBLE);
			}
		}
	}

	public void setDisableIfNoTrainingResult(View rootView) {
		View disableView = rootView.findViewById(R.id.disable_mannequin);
		if (disableView != null) {
			if (userInfo.isTrained()) {
				disableView.setVisibility(View.GONE);
			} else {
				disableView.setVisibility(View.VISIBLE);
			}
		}
	}

	protected void setMannequinLight(View rootView) {
		ImageView ivMannequin = (ImageView) rootView
				.findViewById(R.id.ivMannequin);

		// Default image when there is no bonded device. With a bonded device and uart id 2, the
		// drawable named small_connect_bg_03_2 is used instead; a missing name gives 0, which
		// clears the background.
		int mannequinIdentifierImageId = R.drawable.small_connect_bg_03;

		ExtendedBluetoothDevice device = userInfo
				.getDevice();

		if (device != null && device.isBonded) {
			mannequinIdentifierImageId = getResources().getIdentifier(
					"small_connect_bg_03_" + userInfo.getUartId(),
					"drawable", getActivity().getPackageName());
		}

		ivMannequin.setBackgroundResource(mannequinIdentifierImageId);
	}

	public MannequinHeaderView getMannequinHeaderView() {

		MannequinHeaderView retMannequinHeaderView = null;

		// Searches the activity, not this fragment's own view, for the slot container; returns
		// null if either the container or the header view is absent.
		View rootView = getActivity().findViewById(getContainerId());

		if (rootView != null) {
			View mannequinHeaderView = rootView
					.findViewById(R.id.mannequinHeaderView);

			if (mannequinHeaderView instanceof MannequinHeaderView) {
				retMannequinHeaderView = ((MannequinHeaderView) mannequinHeaderView);
			}
		}

		return retMannequinHeaderView;
	}
}
