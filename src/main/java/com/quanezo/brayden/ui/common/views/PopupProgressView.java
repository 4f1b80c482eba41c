/*
 * Shows a popup with a 0 to 100 progress bar and a message line. While it is shown, it follows
 * firmware-update progress reported by the beacon worker of a UserInfo. show registers a listener
 * on that worker with this view's Handler, and dismiss removes the listener again. For that reason
 * show must come before dismiss, because dismiss reads the userInfo that show stores. The listener
 * reacts only to finished WorkDfuProgress and WorkDfuProgressMessage works.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.dfu.WorkDfuProgress;
import com.quanezo.brayden.framework.works.dfu.WorkDfuProgressMessage;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

public class PopupProgressView extends LinearLayout {

	Context context;
	
	TextView txtView;
	ProgressBar progress;
	
	private Handler handler = new Handler();
	UserInfo userInfo;
	
	String title = "";
	String message = "";

	public PopupProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		// In the layout editor preview init is skipped, so the views stay null there.
		if (!isInEditMode()) {
			init(context);
		}
	}

	public PopupProgressView(Context context) {
		this(context, null);
	}

	public PopupProgressView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void init(Context context) {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.popup_progress_view, this, true);

		txtView = (TextView) findViewById(R.id.txt_title);
		// Field initialisers run before this constructor body, so title is still the empty string
		// here and the title view is hidden.
		if( title.length() > 0 ) {
			txtView.setText(title);
		}
		else {
			txtView.setVisibility(View.GONE);
		}
		// txtView is reassigned to the message view, so every later text update from the listener
		// goes to the message line.
		txtView = (TextView) findViewById(R.id.txt_message);
		txtView.setText(Html.fromHtml(message));
		progress = (ProgressBar) findViewById(R.id.progressBar); 
		
		// A maximum of 100 lets getPercent be passed straight to setProgress.
		progress.setMax(100);
		progress.setProgress(0);
		
		setVisibility(View.GONE);	
	}

	public void show(UserInfo userInfo) {
		this.userInfo = userInfo;

		setVisibility(View.VISIBLE);
		// The listener is attached only while the popup is visible.
		userInfo.getWorkerBeacon().addListener(mBeaconWorkResultListener, handler);
	}

	public void dismiss() {
		setVisibility(View.GONE);
		userInfo.getWorkerBeacon().removeListener(mBeaconWorkResultListener);
	}

	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() {

		@Override
		public void OnWorkState(Worker worker, Work work, WorkState workState) {
			// Only events in the Stop state update the UI; events in any other state are ignored.
			if (workState != WorkState.Stop) {
				return;
			}
			if (work instanceof WorkDfuProgress) {
				WorkDfuProgress theWork = (WorkDfuProgress) work;

				// Progress works update both the bar and the text, while message-only works update
				// just the text.
				progress.setProgress(theWork.getPercent());
				txtView.setText(theWork.getMessageProgress());
			}
			else if (work instanceof WorkDfuProgressMessage) {
				WorkDfuProgressMessage theWork = (WorkDfuProgressMessage) work;

				txtView.setText(theWork.getMessageProgress());
			}
		}
	};
}
