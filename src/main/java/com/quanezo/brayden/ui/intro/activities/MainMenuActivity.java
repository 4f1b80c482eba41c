/*
 * Acts as the main menu hub after a role is chosen, filling its fragment slot with the student or
 * teacher menu according to the shared MainMenu flag. Each onStart rebuilds that menu, clears the
 * trained mark on the own profile and every listed user, and adds listeners to the beacon and
 * history workers. It also shows a wait popup that stays until a WorkHistoryIsReady request stops.
 * A disconnect reported by the beacon worker raises a confirmation popup: in student mode,
 * confirming returns to the connect screen and closes this one, and in teacher mode the matching
 * user's stored MAC is first set empty. onStop removes both listeners and dismisses the wait
 * popup.
 */
package com.quanezo.brayden.ui.intro.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.workers.WorkerHistory;
import com.quanezo.brayden.framework.works.mannequin.history.WorkHistoryIsReady;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.AppRoot;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.popup.PopupWait;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;
import com.quanezo.brayden.ui.common.scenarios.UserInfoMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.views.StudentMainMenuFragment;
import com.quanezo.brayden.ui.common.views.TeacherMainMenuFragement;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.braydenpro.R;

import no.nordicsemi.android.nrftoolbox.uart.UARTActivity;

public class MainMenuActivity extends MoaMoaBaseActivity implements AppRoot {

    Handler handler = new Handler();

    PopupWait popupWait;
    WorkerResultListener workerBeaconResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop) {

                if (work instanceof WorkStateDisconnected) {
                    WorkStateDisconnected theWork = (WorkStateDisconnected) work;

                    UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
                    // The address that came with the disconnect selects the user whose device
                    // dropped; it may match no user, so userInfo can be null.
                    UserInfo userInfo = userInfoMgr.getUserInfo(theWork.getAddress());

                    final MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
                    // In teacher mode the matched user's MAC is set to an empty string; student
                    // mode leaves the stored MAC unchanged.
                    if (menu.isStudent() == false) {
                        if(userInfo != null)
                            userInfo.setMac("");
                    }
                    // A new confirmation is made only when none is showing, so several disconnects
                    // in a row produce a single popup.
                    if (popup == null || popup.isShowing() == false) {
                        popup = new PopupConfirm(getContext(), getString(R.string.disconnect_title),
                                getString(R.string.disconnect), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int resultButton) {
                                        // The role is read again when the button is pressed; in
                                        // teacher mode, confirming takes no navigation step and
                                        // the menu stays.
                                        if (menu.isStudent()) {
                                            gotoActivity(StudentConnectMannequinActivity.class);
                                            finish();
                                        }
                                    }
                                });
                        popup.show();
                    }
                }
            }
        }
    };

    private WorkerResultListener workerHistoryResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop) {

                if (work instanceof WorkHistoryIsReady) {
                    // Ends the wait popup from onStart once the history request reports that it
                    // has stopped.
                    popupWait.dismiss();
                }

            }
        }
    };
    PopupConfirm popup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_menu_activity);

        debugging();
    }

    @Override
    public void onStart() {
        super.onStart();
        // init runs on every start, not only in onCreate, so the fragment and background follow a
        // role that changed while this activity was stopped.
        init();
        MainMenu.getInstance(From.FROM_MENU);

        // Both listeners are added with the main-thread handler before the readiness request
        // starts, so that request's Stop can reach this activity.
        WorkerBeacon.getInstance().addListener(workerBeaconResultListener, handler);

        WorkerHistory.getInstance().addListener(workerHistoryResultListener, handler);
        // A new wait popup is made on each start; WorkHistoryIsReady stopping or onStop dismisses
        // it.
        popupWait = new PopupWait(this);
        popupWait.show();
        new WorkHistoryIsReady().start();
    }

    @Override
    public void onStop() {
        super.onStop();
        WorkerBeacon.getInstance().removeListener(workerBeaconResultListener);
        WorkerHistory.getInstance().removeListener(workerHistoryResultListener);
        // Dismissing here keeps the wait popup from outliving the visible activity when history
        // has not reported ready yet.
        if (popupWait != null) {
            popupWait.dismiss();
        }
    }

    private void init() {
        MyProfileMgr myProfileMgr = MyProfileMgr.getInstance(MainMenuActivity.this);
        Fragment fragment;

        final MainMenu menu = MainMenu.getInstance(From.FROM_MENU);
        // Student mode gets the student menu fragment and the BLS background image; teacher mode
        // gets the teacher fragment and the lecture image.
        if (menu.isStudent()) {
            fragment = new StudentMainMenuFragment();
            replaceFragment(R.id.fragment_place_main_menu, fragment);
        } else {
            fragment = new TeacherMainMenuFragement();
            replaceFragment(R.id.fragment_place_main_menu, fragment);
        }

        View view = findViewById(R.id.img);
        if (menu.isStudent()) {
            view.setBackgroundResource(R.drawable.menu_bls_bg_image);
        } else {
            view.setBackgroundResource(R.drawable.menu_lecture_bg_image);
        }

        UserInfo userInfo = myProfileMgr.getMyProfile();
        // The trained mark is reset to false on the own profile and on every known user each time
        // the menu starts.
        userInfo.setTrained(false);

        UserInfoMgr userInfoMgr = UserInfoMgr.getInstance(getContext());
        for (UserInfo userInfo2 : userInfoMgr.getListUserInfo()) {
            userInfo2.setTrained(false);
        }

        menu.isStudent();
    }

    /**
     * Swallows the back key, as on the intro screen, so this root screen stays open.
     */
    @Override
    public void onBackPressed() {
    }

    public void gotoUartActivity() {
        final Intent intent = new Intent(this, UARTActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    private void debugging() {
    }

}
