/*
 * Shows a text-free wait dialog with a looping frame animation. The title and message are fixed to
 * empty strings, so the title view is hidden and the message is blank. show() attaches the
 * animation drawable afresh and starts it through ByAnimationUtils with an empty finish callback.
 * dismiss() stops the animation if one was started.
 */
package com.quanezo.brayden.ui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.braydenpro.R;

public class PopupWait extends Dialog {
	Context context;
	String title;
	String message;
	private ImageView ivLoading;
	private AnimationDrawable frameAnimation;
	
	public PopupWait(Context context) {
		super(context, R.style.Theme_Transparent);
		this.context = context;
		// An empty title makes initComponent hide the title view.
		this.title = "";
		this.message = "";
		initComponent();
	}
	
	private void initComponent() {
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.popup_wait);
		setCanceledOnTouchOutside(false);

		TextView txtView;
		txtView = (TextView)findViewById(R.id.txt_title);
		if (title.length() > 0)
			txtView.setText(title);
		else
			txtView.setVisibility(View.GONE);
		txtView = (TextView)findViewById(R.id.txt_message);
		txtView.setText(Html.fromHtml(message));
		
		ivLoading = (ImageView)findViewById(R.id.ivLoading);
	}

	@Override
	public void show() {
		super.show();
		// The drawable is attached on every show(), so showing the dialog again restarts a freshly
		// obtained animation.
		ivLoading.setBackgroundResource(R.anim.loder_progress);
		frameAnimation = (AnimationDrawable) ivLoading.getBackground();
		// Turning off one-shot makes the frames loop until dismiss() stops them, so the finish
		// callback is not expected to matter.
		frameAnimation.setOneShot(false);
		ByAnimationUtils.startAnimation(frameAnimation, new ByAnimationUtils.IAnimationFinishListener() {
			@Override
			public void onAnimationFinished() {
			}
		});
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
		// The animation is null if the dialog is dismissed before it was ever shown, hence the
		// check.
		if (frameAnimation != null)
			frameAnimation.stop();
	}
}
