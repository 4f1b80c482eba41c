/*
 * Shows a two-button yes/no dialog in the same dimmed style, with a disconnect icon or an
 * attention icon depending on the constructor. Yes sets the clicked flag, dismisses and reports -1
 * (BUTTON_POSITIVE); No does the same but reports -2 (BUTTON_NEGATIVE). The overridden dismiss()
 * reports -2 for any close not caused by a button, so a back press is treated the same as No. One
 * listener receives all three outcomes.
 */
package com.quanezo.brayden.ui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.braydenpro.R;

public class PopupConfirmCancel extends Dialog {
	DialogInterface.OnClickListener yesListener;

	Context context;
	String title;
	String message;
	/**
	 * Guards against a double report: without it, Yes would deliver -2 from dismiss() and then -1.
	 */
	boolean clicked = false;
	int idIcon;
	
	public PopupConfirmCancel(Context context, WorkStateDisconnected work, String title, String message, DialogInterface.OnClickListener yesListener) {
		super(context,  R.style.Theme_Transparent);
		this.context = context;
		this.title = title;
		this.message = message;
		this.yesListener = yesListener;
		idIcon = R.drawable.popup_icon_disconect01;
		initComponent();
	}
	public PopupConfirmCancel(Context context, String title, String message, DialogInterface.OnClickListener yesListener) {
		super(context, R.style.Theme_Transparent);
		this.context = context;
		this.title = title;
		this.message = message;
		this.yesListener = yesListener;
		idIcon = R.drawable.popup_icon_attention01;
		initComponent();
	}
	
	private void initComponent() {
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);
		setContentView(R.layout.popup_confirm_cancel);
		setCanceledOnTouchOutside(false);
		
		TextView txtView;
		txtView = (TextView)findViewById(R.id.txt_title);
		// The title must be non-null; an empty string hides the title view.
		if (title.length() > 0)
			txtView.setText(title);
		else
			txtView.setVisibility(View.GONE);
		txtView = (TextView)findViewById(R.id.txt_message);
		// The message is rendered as HTML markup, not as plain text.
		txtView.setText(Html.fromHtml(message));

		View btnYes = findViewById(R.id.btn_yes);
		btnYes.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						clicked = true;
						dismiss();
						if (yesListener != null)
							yesListener.onClick(PopupConfirmCancel.this, -1);
					}
				});
		View btnNo = findViewById(R.id.btn_no);
		btnNo.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// This is set before dismiss() so the override stays silent and only the
						// explicit -2 below is delivered.
						clicked = true;
						dismiss();
						if (yesListener != null)
							yesListener.onClick(PopupConfirmCancel.this, -2);
					}
				});

		ImageView icon = (ImageView)findViewById(R.id.icon);
		icon.setImageResource(idIcon);

	}
	
	@Override
	public void dismiss() {
		// For example, a back press with no button pressed sends -2 exactly once, the same code No
		// sends.
		super.dismiss();
		// closed without a button: treated as "no"
		if (!clicked && yesListener != null)
			yesListener.onClick(this, -2);
	}
}
