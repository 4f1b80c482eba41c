/*
 * Shows a one-button confirmation dialog whose icon, title and message depend on which constructor
 * is used. The overload that takes a status report uses string resources and a battery icon, the
 * overload that takes a disconnect event uses a disconnect icon, and the plain overload uses an
 * attention icon. Every close reports to the same listener: pressing OK gives -1, and any other
 * close gives 0 through the overridden dismiss(). The clicked flag links the two paths so that OK
 * reports -1 only.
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

import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinStatusReport;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.braydenpro.R;

public class PopupConfirm extends Dialog {
	Context context;
	DialogInterface.OnClickListener okListener;
	String title;
	String message;
	int idIcon;
	/**
	 * Set by the OK button before dismiss() runs, so dismiss() knows not to report a plain close.
	 */
	boolean clicked = false;
	WorkRecvFromMannequinStatusReport workReport;

	public PopupConfirm(Context context, WorkRecvFromMannequinStatusReport workReport, DialogInterface.OnClickListener okListener) {
		super(context, R.style.Theme_Transparent);
		this.context = context;
		// The status-report overload ignores caller text and takes the title and battery message
		// from resources.
		this.title = getContext().getString(R.string.status);

		this.message = getContext().getString(R.string.battery_check);
		this.workReport = workReport;
		this.okListener = okListener;
		idIcon = R.drawable.popup_icon_batt01;
		initComponent();
	}
	public PopupConfirm(Context context, WorkStateDisconnected work, String title, String message, DialogInterface.OnClickListener okListener) {
		super(context, R.style.Theme_Transparent);
		this.context = context;
		this.title = title;
		this.message = message;
		this.okListener = okListener;
		idIcon = R.drawable.popup_icon_disconect01;
		initComponent();
	}
	public PopupConfirm(Context context, String title, String message, DialogInterface.OnClickListener okListener) {
		super(context, R.style.Theme_Transparent);
		this.context = context;
		this.title = title;
		this.message = message;
		this.okListener = okListener;
		idIcon = R.drawable.popup_icon_attention01;
		initComponent();
	}
	
	private void initComponent() {
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.popup_confirm);
		setCanceledOnTouchOutside(false);

		TextView txtView;
		txtView = (TextView)findViewById(R.id.txt_title);
		// The title must not be null; an empty title hides the title view instead of leaving a
		// blank line.
		if (title.length() > 0)
			txtView.setText(title);
		else
			txtView.setVisibility(View.GONE);
		txtView = (TextView)findViewById(R.id.txt_message);

		// The message is parsed as HTML, so markup in it is rendered and characters such as < must
		// be escaped.
		txtView.setText(Html.fromHtml(message));

		View btnOk = findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// This flag must be set before dismiss(); otherwise the overridden
						// dismiss() would first report 0 and the listener would then also receive
						// -1.
						clicked = true;
						dismiss();
						if (okListener != null)
							okListener.onClick(PopupConfirm.this, -1);
					}
				});

		ImageView icon = (ImageView)findViewById(R.id.icon);
		icon.setImageResource(idIcon);
	}
	
	@Override
	public void dismiss() {
		// For example, a back press cancels the dialog, which reaches dismiss() with clicked still
		// false, so the listener gets 0 once; an OK press gets only -1.
		super.dismiss();
		// closed without pressing OK: report it with 0
		if (!clicked && okListener != null)
			okListener.onClick(this, 0);
	}
}
