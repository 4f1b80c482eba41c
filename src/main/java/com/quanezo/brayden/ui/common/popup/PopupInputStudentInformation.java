/*
 * Builds a dimmed dialog whose four text boxes start from the fields of the UserVO that userInfo
 * returns. Confirming writes the boxes' text back into that UserVO and saves it through
 * UserInfoMgr before the dialog closes. The clicked flag ties the buttons to the dismiss override:
 * each button sets it before calling dismiss, so a button press reaches the listener exactly once.
 */
package com.quanezo.brayden.ui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

/**
 * Lets the user edit a student's name, e-mail, phone and comments. Confirming saves them to the
 * user's row and reports BUTTON_POSITIVE; cancelling, or closing it otherwise, reports
 * BUTTON_NEGATIVE.
 */
public class PopupInputStudentInformation extends Dialog {
	DialogInterface.OnClickListener listener;

	Context context;
	UserInfo userInfo;
	/**
	 * Once a button sets this to true, dismiss no longer reports a cancel.
	 */
	boolean clicked = false;

	EditText edtName;
	EditText edtEmail;
	EditText edtTel;
	EditText edtComment;

	public PopupInputStudentInformation(Context context, UserInfo userInfo, DialogInterface.OnClickListener listener) {
		super(context, R.style.Theme_Transparent);
		this.context = context;
		this.userInfo = userInfo;
		this.listener = listener;
		initComponent();
	}

	private void initComponent() {
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);
		setContentView(R.layout.popup_input_student_information);
		// Touches outside do not close the dialog, so the only ways out are the two buttons and
		// the back key.
		setCanceledOnTouchOutside(false);

		final UserVO userVo = userInfo.getUserVo();

		edtName = (EditText)findViewById(R.id.edt_name);
		// A null field of a UserVO that has not been loaded shows as an empty box.
		edtName.setText(userVo.getName());
		edtEmail = (EditText)findViewById(R.id.edt_email);
		edtEmail.setText(userVo.getEmail());
		edtTel = (EditText)findViewById(R.id.edt_tel);
		edtTel.setText(userVo.getTel());
		edtComment = (EditText)findViewById(R.id.edt_comment);
		edtComment.setText(userVo.getComment());

		View btnYes = findViewById(R.id.btn_yes);
		btnYes.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Each box returns its text as a String, so a cleared box is saved as an
						// empty string, not null.
						userVo.setName(edtName.getText().toString());
						userVo.setEmail(edtEmail.getText().toString());
						userVo.setTel(edtTel.getText().toString());
						userVo.setComments(edtComment.getText().toString());
						UserInfoMgr.getInstance(context).updateUserInfo(userVo);

						// The flag stops the dismiss override from reporting a cancel as well.
						clicked = true;
						// The dialog is dismissed first, so the dialog is already closed when the
						// listener runs.
						dismiss();
						if (listener != null)
							listener.onClick(PopupInputStudentInformation.this, DialogInterface.BUTTON_POSITIVE);
					}
				});
		View btnNo = findViewById(R.id.btn_no);
		btnNo.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						clicked = true;
						dismiss();
						if (listener != null)
							listener.onClick(PopupInputStudentInformation.this, DialogInterface.BUTTON_NEGATIVE);
					}
				});
	}

	/**
	 * Closing without a button (the back key) counts as cancel.
	 */
	@Override
	public void dismiss() {
		super.dismiss();
		if (!clicked && listener != null)
			listener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
	}
}
