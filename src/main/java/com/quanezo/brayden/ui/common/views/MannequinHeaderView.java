/*
 * Header row for one mannequin's user. It inflates its layout and wires taps on the name, the
 * status icon and the delete and new buttons, and update() redraws the row from the UserInfo set
 * through setUserInfo. The name opens a student-information popup and the icon opens a
 * condition-list popup. Delete starts a history-delete work, and new replaces the user with a
 * freshly made one. Styled XML attributes decide whether the delete and new buttons show.
 * setUserInfo must be called before any tap, because the click handlers use userInfo without a
 * null check.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.framework.protocol.mannequin.MANNEQUIN_CONDITION;
import com.quanezo.brayden.framework.works.mannequin.history.WorkHistoryDelete;
import com.quanezo.brayden.ui.common.popup.PopupConditionList;
import com.quanezo.brayden.ui.common.popup.PopupInputStudentInformation;
import com.quanezo.brayden.ui.common.scenarios.TrainningMgr;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinStatus;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

import no.nordicsemi.android.nrftoolbox.scanner.ExtendedBluetoothDevice;

public class MannequinHeaderView extends LinearLayout {

	UserInfo userInfo;
	ImageButton btnDelete;
	ImageButton btnNew;

	View btn_cell_title;

	View btn_cell_icon;
	TextView btn_cell_icon_number;
	ImageView btn_cell_exclamation_icon;
	TextView btn_cell_title_name;

	public MannequinHeaderView(Context context) {
		this(context, null);
	}
	public MannequinHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MannequinHeaderView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);

		// init() must run first, because init(context, attrs) sets the visibility of btnDelete and
		// btnNew, which are only looked up in init().
		init();
		init(context, attrs);
	}

	private void init() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View v = inflater.inflate(R.layout.mannequin_header_view, this, true);

		btn_cell_title = v.findViewById(R.id.btn_cell_title);
		btn_cell_icon = v.findViewById(R.id.btn_cell_icon);

		btn_cell_icon_number = (TextView) v.findViewById(R.id.btn_cell_icon_number);
		btn_cell_exclamation_icon = (ImageView) v.findViewById(R.id.btn_cell_exclamation_icon);
		btn_cell_title_name = (TextView) v.findViewById(R.id.btn_cell_title_name);

		btnDelete = (ImageButton) v.findViewById(R.id.btnDelete);
		btnNew = (ImageButton) v.findViewById(R.id.btnNew);
		btn_cell_title_name.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MannequinHeaderView.this.showPopupInputStudentInformation();
			}
		});
		btn_cell_icon.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				MannequinHeaderView.this.showPopupConditionList();
			}
		});
		btnDelete.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The button hides at once, without waiting for the delete work to finish or
				// checking its result.
				new WorkHistoryDelete(userInfo).start();
				btnDelete.setVisibility(View.GONE);
			}
		});
		btnNew.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
				// The new user's name is "noname" followed by the UART id; for example, id 3 gives
				// "noname3". Both the UserVO and its id are stored before the row is redrawn.
				UserVO userVo = userInfoMgr.getNewUser("noname"+userInfo.getUartId());
				userInfo.setUserVo(userVo);
				userInfo.setUserId(userVo.getUserId());
				update();
			}
		});

	}

	private void init(Context context, AttributeSet attrs) {

		/*
		 * Load the styled attributes and set button visibility:
		 * index 0 shows/hides btnDelete, index 1 shows/hides btnNew,
		 * both hidden by default.
		 */

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MannequinHeader);

		setVisibility(btnDelete, a, 0);
		setVisibility(btnNew, a, 1);

		a.recycle();
	}

	private void setVisibility(View v, TypedArray a, int index) {
		// An attribute absent from the XML reads as false, so each button defaults to GONE.
		boolean bool = a.getBoolean(index, false);
		if (bool)
			v.setVisibility(View.VISIBLE);
		else
			v.setVisibility(View.GONE);
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public void update() {
		// Without a UserInfo the row keeps whatever it showed before; nothing is reset.
		if (userInfo != null) {
			ExtendedBluetoothDevice device = userInfo.getDevice();
			// The icon is selected only when a device exists and is bonded; a null device counts
			// as not bonded.
			if(device != null && device.isBonded){
				btn_cell_icon.setSelected(true);
			}else{
				btn_cell_icon.setSelected(false);
			}
			btn_cell_icon_number.setText(userInfo.getUartId()+"");
			MannequinStatus status = userInfo.getMannequinStatus();
			ArrayList<MANNEQUIN_CONDITION> listCondition = status.getListCondition();
			// INVISIBLE rather than GONE keeps the icon's space, so the title does not shift when
			// conditions appear or clear.
			if(listCondition.size() == 0){
				btn_cell_exclamation_icon.setVisibility(View.INVISIBLE);
			}else{
				btn_cell_exclamation_icon.setVisibility(View.VISIBLE);
			}
			btn_cell_title_name.setText(userInfo.getUserVo().getName());
			TrainningMgr trainningMgr = TrainningMgr.getInstance(getContext());
			// Once training has started btnNew is hidden, and update() never makes it visible
			// again.
			if(trainningMgr.isStartedTraining()){
				btnNew.setVisibility(View.GONE);
			}
		}
	}
	public void showPopupInputStudentInformation() {
		PopupInputStudentInformation popup = new PopupInputStudentInformation(
				getContext(), getUserInfo(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the positive button redraws the row from userInfo; dismissing or
						// cancelling leaves the row as it was.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							update();
						}
					}
				});
		popup.show();
	}
	public void showPopupConditionList() {
		MannequinStatus mannequinStatus = userInfo.getMannequinStatus();
		ArrayList<MANNEQUIN_CONDITION> listCondition = mannequinStatus.getListCondition();
		// With no conditions the tap does nothing; the popup opens only when at least one
		// condition is listed.
		if(listCondition.size() == 0){
			
		}else{

			PopupConditionList popup = new PopupConditionList(
					getContext(), getUserInfo(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			popup.show();
		}
	}
}
