/*
 * Base loading dialog that dims the screen, plays a frame animation and optionally shows a title,
 * and cannot be closed by the back button or an outside touch. The animation starts in the
 * constructor, before show(). On dismissal, the dialog's own OnDismissListener stops the
 * animation, drops the image reference and then notifies the optional DismissListener.
 * PopupCheckBand extends it and overrides the cancelable setting.
 */
package com.quanezo.brayden.ui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.framework.utils.StringUtils;
import com.quanezo.braydenpro.R;

public class PopupLoading  extends Dialog {
	private ImageView ivLoading;
	private AnimationDrawable frameAnimation;
	DismissListener dismissListener;

	public PopupLoading(Context context, String title, float dim, DismissListener dismissListener) {
		super(context, R.style.Theme_Transparent);
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;

		// -1 selects the default dim amount
		if (dim == -1)
			lpWindow.dimAmount = 0.8f;
		else
			lpWindow.dimAmount = dim;
		// The dim is 0.8 only when dim is exactly -1, as PopupCheckBand passes; any other value is
		// used as given, so 0.3 stays 0.3.
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.popup_loading);

		setCancelable(false); //back button disabled
		setCanceledOnTouchOutside(false);  //make lock

		this.dismissListener = dismissListener;

		ivLoading = (ImageView)findViewById(R.id.ivLoading);
		// The animation is set as the view's background and read back as an AnimationDrawable,
		// which requires the resource to be a frame animation.
		ivLoading.setBackgroundResource(R.anim.loder_progress);
		frameAnimation = (AnimationDrawable) ivLoading.getBackground();
		frameAnimation.start();

		// A null or empty title leaves whatever text the layout defines.
		if (!StringUtils.isEmpty(title)) {
			TextView tvMessage = (TextView)findViewById(R.id.tvMessage);
			tvMessage.setText(title);

		}

		// A subclass or caller that calls setOnDismissListener again replaces this handler, and
		// the animation stop and DismissListener call would then be lost.
		setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if(frameAnimation.isRunning()) {
					frameAnimation.stop();
				}
				if(ivLoading != null) {
					ivLoading = null;
				}
				if (dismissListener != null )
					dismissListener.dismiss();
			}
		});

	}

}
