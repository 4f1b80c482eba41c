/*
 * Serves as the first screen: the user picks the student or teacher path here, and the app checks
 * the store for a newer version. onCreate logs the display metrics, wires the two role buttons and
 * starts an entrance chain in which the top toolbar slides in and, only when that ends, the
 * background and button block appear. Each onStart adds a listener to the HTTP worker, launches a
 * market-version request and disconnects the current user. When that request stops with a version
 * above the installed one, a popup offers to open the store. onStop removes the listener added in
 * onStart, so registration stays paired with visibility.
 */
package com.quanezo.brayden.ui.intro.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerHttp;
import com.quanezo.brayden.framework.works.mannequin.market.WorkGetMarketVersion;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.AppRoot;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherConnectMannequinActivity;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.nrftoolbox.uart.UARTActivity;

public class IntroActivity extends MoaMoaBaseActivity implements AppRoot {

    private final String TAG = IntroActivity.class.getSimpleName();

    /**
     * Created on the main thread with the activity and passed to the worker alongside the
     * listener.
     */
    private Handler handler = new Handler();
    private WorkerResultListener httpWorkResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            // Only the Stop state of the version request is acted on; every other work or state
            // reported by the shared HTTP worker is ignored.
            if (state == WorkState.Stop) {

                if (work instanceof WorkGetMarketVersion) {
                    WorkGetMarketVersion theWork = (WorkGetMarketVersion) work;

                    String versionMarket = theWork.getVersion();
                    String appVersion = BraydenUtils.getAppVersion();

                    // Compared by number, so "1.10" counts as newer than "1.9".
                    if (BraydenUtils.compareVersions(versionMarket, appVersion) > 0) {
                        showPopupDownloadNewVersionApp();
                    }
                }
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.intro_activity);
        printDPI();
        init();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The listener is added before the request starts, so the request's completion can reach
        // this activity.
        WorkerHttp.getInstance().addListener(httpWorkResultListener, handler);
        new WorkGetMarketVersion().start();

        // Each return to this screen drops any user connection, so every visit begins unconnected.
        disconnectAll();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerHttp.getInstance().removeListener(httpWorkResultListener);
    }

    private void init() {
        View view;

        view = (View) findViewById(R.id.btnStudent);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The role is stored on the shared MainMenu instance before navigating;
                // MainMenuActivity later reads it to choose its fragment and background.
                MainMenu.getInstance(From.FROM_MENU).setStudent(true);
                gotoActivity(StudentConnectMannequinActivity.class);
            }
        });

        view = (View) findViewById(R.id.btnTeacher);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                MainMenu.getInstance(From.FROM_MENU).setStudent(false);
                gotoActivity(TeacherConnectMannequinActivity.class);
            }
        });
        startAnimationTopBottomToolbar();
    }

    private void disconnectAll(){
        UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
        userInfoMgr.disconnect();
    }

    /**
     * Swallows the back key with an empty override, so it cannot close this root screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * The view is made visible right after its animation starts, so the slide-in runs from its
     * start offset. The listener chains the next stage, so the buttons appear only after the
     * toolbar has landed.
     */
    private void startAnimationTopBottomToolbar() {
        Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top);
        View view = getTopToolBar();
        view.startAnimation(ani);
        view.setVisibility(View.VISIBLE);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimationButton();
            }
        });

        AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        view = getBottomToolBar();
    }

    /**
     * In this second stage the background fades in while the button block slides up from the
     * bottom; the empty listener takes no further step.
     */
    private void startAnimationButton() {
        Animation ani = AnimationUtils.loadAnimation(getContext(), R.anim.anim_appear);
        View view = findViewById(R.id.background_appear);
        view.startAnimation(ani);
        view.setVisibility(View.VISIBLE);

        ani = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom);
        view = findViewById(R.id.buttons);
        view.startAnimation(ani);
        view.setVisibility(View.VISIBLE);
        ani.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
    }

    /**
     * Reorder-to-front brings an existing UART activity in the task forward instead of stacking a
     * new copy.
     */
    public void gotoUartActivity() {
        final Intent intent = new Intent(this, UARTActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    /**
     * Writes the screen's density and pixel sizes to the debug log only; no value is kept.
     */
    private void printDPI() {
        final DisplayMetrics metrics = getResources().getDisplayMetrics();

        Log.d(TAG, "metrics.density" + metrics.density);

        Log.d(TAG, "metrics.densityDpi" + metrics.densityDpi);

        Log.d(TAG, "metrics.xdpi" + metrics.xdpi);
        Log.d(TAG, "metrics.ydpi" + metrics.ydpi);

        Log.d(TAG, "metrics.widthPixels" + metrics.widthPixels);
        Log.d(TAG, "metrics.heightPixels" + metrics.heightPixels);
    }

    /**
     * Holds the update prompt so that a repeat check can replace one that is still showing.
     */
    PopupConfirmCancel popup;

    private void showPopupDownloadNewVersionApp() {

        // A prompt that is still showing is dismissed before a new one is made, so repeated
        // version checks across onStart calls leave at most one on screen.
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
                popup = null;
            }
        }
        popup = new PopupConfirmCancel(getContext(), getString(R.string.confirm_title),
                getString(R.string.popup_new_version_app), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int resultButton) {

                // Only the positive button acts, sending the user to the store through
                // BraydenUtils.gotoMarket; other buttons take no action here.
                switch (resultButton) {
                    case DialogInterface.BUTTON_POSITIVE:
                        BraydenUtils.gotoMarket(IntroActivity.this);
                        break;
                }
            }
        });

        popup.show();
    }

}
