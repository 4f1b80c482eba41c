/*
 * Inflates a single-button notice popup into this layout, keeps it hidden, and shows it with a
 * title, a message and an icon. showBattery and showCheck fill in fixed status strings and keep
 * the given status report in workReport; the generic show takes caller text. Each of them stores
 * its values in fields and then calls the private show(), which binds the text, sets the OK
 * handler, makes the view visible and brings it to the front. Pressing OK hides the popup and then
 * passes R.id.btn_ok to the listener, if one was given.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinStatusReport;
import com.quanezo.braydenpro.R;

public class PopupConfirmView extends LinearLayout {

	private static final String TAG = PopupConfirmView.class.getSimpleName();

	public interface OnClickListener {

		public void onClick(int id);
	}

	private Handler handler = new Handler();

	int idIcon;
	String title;
	String message;
	WorkRecvFromMannequinStatusReport workReport;
	TextView tv_title, tv_message;
	Button btn_ok;

	OnClickListener okListener;

	public PopupConfirmView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor preview init is skipped, so the child view fields stay null there.
		if (!isInEditMode()) {
			init(context);
		}
	}

	public PopupConfirmView(Context context) {
		this(context, null);
	}

	public PopupConfirmView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the inflated children are placed directly inside this
		// LinearLayout.
		View view = inflater.inflate(R.layout.popup_confirm_view, this, true);

		tv_title = (TextView) view.findViewById(R.id.txt_title);
		tv_message = (TextView) view.findViewById(R.id.txt_message);

		btn_ok = (Button) view.findViewById(R.id.btn_ok);

		setVisibility(View.GONE);
	}

	/**
	 * This uses the battery icon; showCheck and the generic show use the attention icon.
	 */
	public void showBattery(WorkRecvFromMannequinStatusReport work, OnClickListener okListener) {
        this.title = getContext().getString(R.string.status);
        this.message = getContext().getString(R.string.battery_check);
		this.workReport = work;
		this.okListener = okListener;

		idIcon = R.drawable.popup_icon_batt02;

		show();
	}

	public void showCheck(WorkRecvFromMannequinStatusReport work, OnClickListener okListener) {
        this.title = getContext().getString(R.string.status);
        this.message = getContext().getString(R.string.check);
		this.workReport = work;
		this.okListener = okListener;

		idIcon = R.drawable.popup_icon_attention02;

		show();
	}

	public void show(String title, String message, OnClickListener okListener) {
		this.title = title;
		this.message = message;
		this.okListener = okListener;

		idIcon = R.drawable.popup_icon_attention02;

		show();
	}

	/**
	 * The click handler is set again on every call and reads the okListener field, so only the
	 * most recent listener is notified.
	 */
	private void show() {
		tv_title.setText(title);
		tv_message.setText(message);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup hides before the callback, so a listener that shows the popup again
				// leaves it visible.
				dismiss();
				if (okListener != null) {
					okListener.onClick(R.id.btn_ok);
				}
			}
		});

		setVisibility(View.VISIBLE);
		ImageView icon = (ImageView) findViewById(R.id.icon);
		icon.setImageResource(idIcon);

		// Raises the popup above its siblings so it is drawn over them.
		bringToFront();
	}

	public void dismiss() {
		setVisibility(View.GONE);
	}
}
