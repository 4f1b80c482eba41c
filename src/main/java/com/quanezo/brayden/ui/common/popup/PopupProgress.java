/*
 * Shows firmware-update progress as a 0–100 bar and a message in a dimmed dialog. show() registers
 * a listener on the UserInfo's worker beacon, and dismiss() unregisters it first. Only Stop-state
 * DFU work updates the view: a progress work sets the bar percentage and the text, and a message
 * work sets only the text. The txtView field ends up pointing at the message view, so updates
 * replace the initial HTML message with plain text.
 */
package com.quanezo.brayden.ui.common.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.dfu.WorkDfuProgress;
import com.quanezo.brayden.framework.works.dfu.WorkDfuProgressMessage;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

public class PopupProgress extends Dialog {
	/**
	 * After initComponent this holds the message TextView, not the title, because it is
	 * reassigned.
	 */
	TextView txtView;
	Context context;
	ProgressBar progress;
	String title;
	String message;
	UserInfo userInfo;
	public PopupProgress(Context context, UserInfo userInfo, String title, String message) {
		super(context, R.style.Theme_Transparent);
		this.context = context;
		this.title = title;
		this.message = message;
		this.userInfo = userInfo;
		initComponent();
	}
	
	private void initComponent() {
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(R.layout.popup_progress);
		setCanceledOnTouchOutside(false);
		txtView = (TextView)findViewById(R.id.txt_title);
		// The title must be non-null; an empty string hides the title view.
		if (title.length() > 0)
			txtView.setText(title);
		else
			txtView.setVisibility(View.GONE);
		txtView = (TextView)findViewById(R.id.txt_message);
		txtView.setText(Html.fromHtml(message));
		progress = (ProgressBar)findViewById(R.id.progressBar);
		// A maximum of 100 makes getPercent() values map directly; for example, 45 fills 45% of
		// the bar.
		progress.setMax(100);
		progress.setProgress(0);
	}

	@Override
	public void show() {
		super.show();
		// The Handler is handed over with the listener; it belongs to the thread that built the
		// dialog.
		userInfo.getWorkerBeacon().addListener(mBeaconWorkResultListener, handler);
	}

	@Override
	public void dismiss() {
		// The listener is removed before the window closes so that no further updates reach the
		// dismissed dialog.
		userInfo.getWorkerBeacon().removeListener(mBeaconWorkResultListener);

			super.dismiss();

	}
	/**
	 * Field initializers run before the constructor body, so the handler exists by the time show()
	 * uses it despite its position here.
	 */
	private Handler handler = new Handler();

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			// Only completed (Stop) works carry updates here; other states are ignored.
			if (state == WorkState.Stop) {
				if (work instanceof WorkDfuProgress) {
					WorkDfuProgress theWork = (WorkDfuProgress)work;
					progress.setProgress(theWork.getPercent());
					txtView.setText(theWork.getMessageProgress());
				}
				else if (work instanceof WorkDfuProgressMessage){
					WorkDfuProgressMessage theWork = (WorkDfuProgressMessage)work;
					txtView.setText(theWork.getMessageProgress());
				}
			}
		}

	};
}
