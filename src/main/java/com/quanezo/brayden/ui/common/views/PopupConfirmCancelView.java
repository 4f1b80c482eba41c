/*
 * Inflates a two-button confirm/cancel popup into this layout, keeps it hidden, and shows it on
 * request with a title, a message and an icon. Both public show overloads store the text and
 * listener in fields, then call the private show(), which binds the text, rewires both buttons,
 * makes the view visible and raises it above its siblings. Either button hides the popup first and
 * then reports its own id (R.id.btn_yes or R.id.btn_no) to the listener, which may be null.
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

import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.braydenpro.R;

public class PopupConfirmCancelView extends LinearLayout {

	private static final String TAG = PopupConfirmCancelView.class.getSimpleName();

	public interface OnClickListener {

		public void onClick(int id);
	}

	private Handler handler = new Handler();

	int idIcon;
	String title;
	String message;
	TextView tv_title, tv_message;
	Button btn_yes, btn_no;

	OnClickListener okListener;

	public PopupConfirmCancelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor preview init is skipped, so the child view fields stay null there.
		if (!isInEditMode()) {
			init(context);
		}
	}

	public PopupConfirmCancelView(Context context) {
		this(context, null);
	}

	public PopupConfirmCancelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the layout's children are added directly inside this
		// LinearLayout.
		View view = inflater.inflate(R.layout.popup_confirm_cancel_view, this, true);

		tv_title = (TextView) view.findViewById(R.id.txt_title);
		tv_message = (TextView) view.findViewById(R.id.txt_message);

		btn_yes = (Button) view.findViewById(R.id.btn_yes);
		btn_no = (Button) view.findViewById(R.id.btn_no);

		// The popup starts hidden until one of the show methods is called.
		setVisibility(View.GONE);
	}

	public void show(WorkStateDisconnected work, OnClickListener okListener) {
        // Title and message come from fixed disconnect string resources rather than from the
        // caller.
        this.title = getContext().getString(R.string.disconnect_title);
        this.message = getContext().getString(R.string.disconnect);
		this.okListener = okListener;

		idIcon = R.drawable.popup_icon_disconect02;

		show();
	}

	public void show(String title, String message, OnClickListener okListener) {
		this.title = title;
		this.message = message;
		this.okListener = okListener;

		idIcon = R.drawable.popup_icon_disconect02;

		show();
	}

	/**
	 * The click handlers are set again on every call and read the okListener field, so a later
	 * show replaces the earlier callback.
	 */
	private void show() {
		tv_title.setText(title);
		tv_message.setText(message);

		btn_yes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing before the callback lets a listener open the popup again without it
				// being hidden right afterwards.
				dismiss();
				if (okListener != null) {
					okListener.onClick(R.id.btn_yes);
				}
			}
		});
		btn_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				if (okListener != null) {
					okListener.onClick(R.id.btn_no);
				}
			}
		});

		setVisibility(View.VISIBLE);
		ImageView icon = (ImageView) findViewById(R.id.icon);
		icon.setImageResource(idIcon);

		// Raises the popup above its siblings in the parent's z-order so it covers them.
		bringToFront();
	}

	public void dismiss() {
		setVisibility(View.GONE);
	}
}
