/*
 * Shows a read-only snapshot of the mannequin's error conditions as six checkboxes in a dimmed
 * dialog. At construction it reads the condition list from the UserInfo's MannequinStatus and
 * checks each box whose matching condition is present. The list is read only once, so later status
 * changes do not update an open dialog. OK dismisses the dialog and then calls the optional
 * listener with -1, the value of DialogInterface.BUTTON_POSITIVE.
 */
package com.quanezo.brayden.ui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.quanezo.brayden.framework.protocol.mannequin.MANNEQUIN_CONDITION;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinStatus;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;

public class PopupConditionList extends Dialog {
	DialogInterface.OnClickListener okListener;
	Context context;
	UserInfo userInfo;
	
	public PopupConditionList(Context context, UserInfo userInfo, DialogInterface.OnClickListener okListener) {
		super(context,  R.style.Theme_Transparent);
		this.context = context;
		this.userInfo = userInfo;

		this.okListener = okListener;
		initComponent();
	}
	
	private void initComponent() {
		// A fresh LayoutParams replaces the window attributes wholesale, so only the dim-behind
		// flag and a 0.5 dim amount are set.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.popup_condition_list);
		// The dialog is still cancelable, so a back press closes it, but touching outside does
		// not; a back press does not call okListener.
		setCanceledOnTouchOutside(false);

		CheckBox condition_1 = (CheckBox)findViewById(R.id.condition_1);
		CheckBox condition_2 = (CheckBox)findViewById(R.id.condition_2);
		CheckBox condition_3 = (CheckBox)findViewById(R.id.condition_3);
		CheckBox condition_4 = (CheckBox)findViewById(R.id.condition_4);
		CheckBox condition_5 = (CheckBox)findViewById(R.id.condition_5);
		CheckBox condition_6 = (CheckBox)findViewById(R.id.condition_6);

		// This requires the UserInfo to already hold a MannequinStatus with a non-null condition
		// list; otherwise construction fails.
		MannequinStatus mannequinStatus = userInfo.getMannequinStatus();
		ArrayList<MANNEQUIN_CONDITION> listCondition = mannequinStatus.getListCondition();

		// Boxes 1 to 6 map in order to the adapter, chest, rib, hand position, magnetic and head
		// error conditions; for example, a list containing only the rib condition checks box 3
		// alone.
		condition_1.setChecked(listCondition.contains(MANNEQUIN_CONDITION.CONDTIION_ERROR_ADAPTER));
		condition_2.setChecked(listCondition.contains(MANNEQUIN_CONDITION.CONDTIION_ERROR_CHEST_CENSOR));
		condition_3.setChecked(listCondition.contains(MANNEQUIN_CONDITION.CONDTIION_ERROR_RIB_CENSOR));
		condition_4.setChecked(listCondition.contains(MANNEQUIN_CONDITION.CONDTIION_ERROR_HAND_POSITION_CENSOR));
		condition_5.setChecked(listCondition.contains(MANNEQUIN_CONDITION.CONDTIION_ERROR_MAGNETIC_CENSOR));
		condition_6.setChecked(listCondition.contains(MANNEQUIN_CONDITION.CONDTIION_ERROR_HEAD_CENSOR));

		View btnOk = findViewById(R.id.btn_ok);
		// Nothing here reads the checkboxes back, so toggling a box changes only what the dialog
		// shows.
		btnOk.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// The dialog is dismissed before the listener runs, so the listener sees
						// it already closed.
						dismiss();
						if (okListener != null)
							okListener.onClick(PopupConditionList.this, -1);
					}
				});

	}
	
}
