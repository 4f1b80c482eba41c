/*
 * Runs the student's self-training screen: a 3-2-1 countdown, then the training session, while
 * switching between the compression display and the hands-off-time display as mannequin events
 * arrive. Three listeners feed it, each registered with the shared handler: one on the user's
 * beacon worker (onStart to onStop), one on the HTTP worker (same lifetime) and one on the timer
 * worker (onCreate to onDestroy). startTraining queues countdown works 3, 2 and 1 and then a start
 * work. The timer listener updates the countdown image as each of these starts, and calls
 * startStudentSelfTraining when the start work stops. A disconnect of this user's mannequin, or an
 * end-of-training key from the HTTP worker, leaves the screen.
 */
package com.quanezo.brayden.ui.student.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerHttp;
import com.quanezo.brayden.framework.workers.WorkerTimer;
import com.quanezo.brayden.framework.works.emulator.WorkEmulatorSendKeyEndOfTraining;
import com.quanezo.brayden.framework.works.mannequin.WorkOnReadyTrainingTime;
import com.quanezo.brayden.framework.works.mannequin.WorkOnStartTrainingTime;
import com.quanezo.brayden.framework.works.mannequin.WorkSendCycleEnd;
import com.quanezo.brayden.framework.works.mannequin.WorkSendHandsOfTimeEnd;
import com.quanezo.brayden.framework.works.mannequin.WorkSendHandsOfTimeIng;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.scenarios.TrainningMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.braydenpro.R;

public class StudentSelfTrainingActivity extends MoaMoaBaseActivity implements StudentMode {

    UserInfo userInfo;

    View layout_depthOfPressureTimesSpeedOfPressurePerTime;
    View layout_handsOfTime;

    ImageView ivCountDown;
    View bgCountDown;

    /**
     * Passed with every addListener call below; the no-argument constructor binds it to the looper
     * of the thread that creates the activity, which for an Activity is the main thread.
     */
    private Handler handler = new Handler();
    /**
     * True by default and overwritten in onCreate from the main menu; while false the beacon
     * listener ignores every event, disconnects included.
     */
    boolean isEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_self_training_activity);
        init();

        MainMenu mainMenu = MainMenu.getInstance(From.FROM_MENU);
        // Read once at creation, so a later change in the menu setting is not seen by this screen.
        isEnable = mainMenu.isEnablePressure();

        // Registered in onCreate rather than onStart, so countdown events still reach the activity
        // while it is stopped; the matching removal is in onDestroy.
        WorkerTimer.getInstance().addListener(workerTimerResultListener, handler);
    }

    private void init() {
        layout_depthOfPressureTimesSpeedOfPressurePerTime = findViewById(R.id.layout_depthOfPressureTimesSpeedOfPressurePerTime);
        layout_handsOfTime = findViewById(R.id.layout_handsOfTime);

        // Starting state: compression layout shown, hands-off layout INVISIBLE, which keeps its
        // space so the screen does not reflow when the two swap.
        layout_depthOfPressureTimesSpeedOfPressurePerTime.setVisibility(View.VISIBLE);
        layout_handsOfTime.setVisibility(View.INVISIBLE);

        ivCountDown = (ImageView)findViewById(R.id.count_down);
        // The countdown image and its backdrop stay hidden until countdown work 3 starts.
        ivCountDown.setVisibility(View.GONE);
        bgCountDown = findViewById(R.id.bg_count_down);
        bgCountDown.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Fetched on every start; onStop removes the listener from this same object, so the add
        // and remove must stay paired.
        userInfo = this.getUserInfo();
        userInfo.getWorkerBeacon().addListener(workerResultListener, handler);
        WorkerHttp.getInstance().addListener(workerHttpResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        userInfo.getWorkerBeacon().removeListener(workerResultListener);
        WorkerHttp.getInstance().removeListener(workerHttpResultListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WorkerTimer.getInstance().removeListener(workerTimerResultListener);
    }

    /**
     * Empty on purpose: back presses are swallowed, so the screen is left only through goNext or
     * the disconnect popup.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void goNext() {
        super.goNext();
        gotoActivity(StudentTrainingResultOverallActivity.class);
        finish();
    }

    @Override
    public void startTraining() {

        super.startTraining();

        // The end-training button stays hidden through the countdown and is shown again when the
        // start work stops.
        getBottomToolBar().showBtnEndTraining(View.GONE);
        // Started in the order 3, 2, 1: the timer listener makes the overlay visible only for 3,
        // and 2 and 1 just swap its image.
        new WorkOnReadyTrainingTime(3).start();
        new WorkOnReadyTrainingTime(2).start();
        new WorkOnReadyTrainingTime(1).start();

        new WorkOnStartTrainingTime().start();

    }

    @Override
    public void endTraining() {

        super.endTraining();

        TrainningMgr trainningMgr = TrainningMgr.getInstance(this.getContext());
        // Passes false here, while the disconnect path passes true.
        trainningMgr.stopStudentSelfTraining(false);
    }


    /**
     * Beacon listener; it acts only on Stop events, and only while isEnable is true.
     */
    private WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {

            if (state == WorkState.Stop && isEnable) {

                if (work instanceof WorkSendHandsOfTimeIng) {

                    WorkSendHandsOfTimeIng theWork = (WorkSendHandsOfTimeIng) work;
                    // Example: a hands-off time of 2 keeps the compression layout, while 3 or more
                    // swaps to the hands-off layout.
                    if (theWork.getHandsOfTime() >= 3) {
                        layout_depthOfPressureTimesSpeedOfPressurePerTime.setVisibility(View.INVISIBLE);
                        layout_handsOfTime.setVisibility(View.VISIBLE);
                    } else {
                        layout_depthOfPressureTimesSpeedOfPressurePerTime.setVisibility(View.VISIBLE);
                        layout_handsOfTime.setVisibility(View.INVISIBLE);
                    }

                } else if (work instanceof WorkSendHandsOfTimeEnd) {
                    WorkSendHandsOfTimeEnd theWork = (WorkSendHandsOfTimeEnd) work;

                    // When the hands-off period ended because of a cycle cut, the layouts are left
                    // as they are.
                    if (theWork.isCuttingByCycle() == false) {
                        layout_depthOfPressureTimesSpeedOfPressurePerTime.setVisibility(View.VISIBLE);
                        layout_handsOfTime.setVisibility(View.INVISIBLE);
                    }
                } else if (work instanceof WorkSendCycleEnd) {
                    // nothing to update at the end of a cycle
                } else if (work instanceof WorkStateDisconnected) {

                    WorkStateDisconnected theWork = (WorkStateDisconnected) work;

                    // Only a disconnect whose address equals this user's mac raises the popup;
                    // disconnects of other devices are ignored.
                    if(StudentSelfTrainingActivity.this.userInfo.getMac().equals(theWork.getAddress())) {

                        PopupConfirm popup = new PopupConfirm(StudentSelfTrainingActivity.this.getContext(), theWork,
                                StudentSelfTrainingActivity.this.getString(R.string.disconnect_title),
                                StudentSelfTrainingActivity.this.getString(R.string.disconnect),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        TrainningMgr trainningMgr = TrainningMgr.getInstance(StudentSelfTrainingActivity.this.getContext());
                                        // Stops the session only if one is running, for example
                                        // when the disconnect happens during the countdown before
                                        // the start work has stopped.
                                        if(trainningMgr.isStartedTraining()) {
                                            trainningMgr.stopStudentSelfTraining(true);
                                        }

                                        // Confirming sends the student back to the connect screen
                                        // and closes this one.
                                        StudentSelfTrainingActivity.this.gotoActivity(StudentConnectMannequinActivity.class);
                                        StudentSelfTrainingActivity.this.finish();
                                    }
                                });
                        popup.show();
                    }

                }

            }

        }
    };

    /**
     * Listens to the HTTP worker; when an emulator end-of-training key finishes, the session is
     * ended first and then the result screen is opened.
     */
    private WorkerResultListener workerHttpResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {

            if (state == WorkState.Stop) {

                if (work instanceof WorkEmulatorSendKeyEndOfTraining) {
                    StudentSelfTrainingActivity.this.endTraining();
                    StudentSelfTrainingActivity.this.goNext();
                    StudentSelfTrainingActivity.this.finish();
                }

            }

        }
    };

    /**
     * Timer listener: Start events of countdown works drive the overlay, and the Stop event of the
     * start work begins the session.
     */
    private WorkerResultListener workerTimerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {

            if (state == WorkState.Start) {

                if (work instanceof WorkOnReadyTrainingTime) {

                    WorkOnReadyTrainingTime theWork = (WorkOnReadyTrainingTime) work;

                    int countDown = theWork.getCountDown();

                    // Only 3 makes the overlay visible; 2 and 1 swap the image; any other value is
                    // ignored.
                    if (countDown == 3) {
                        ivCountDown.setBackgroundResource(R.drawable.train_timer3);
                        ivCountDown.setVisibility(View.VISIBLE);
                        bgCountDown.setVisibility(View.VISIBLE);

                    } else if (countDown == 2) {
                        ivCountDown.setBackgroundResource(R.drawable.train_timer2);

                    } else if (countDown == 1) {

                        ivCountDown.setBackgroundResource(R.drawable.train_timer1);

                    }
                }
            } else if (state == WorkState.Stop) {

                if (work instanceof WorkOnStartTrainingTime) {
                    bgCountDown.setVisibility(View.GONE);
                    ivCountDown.setVisibility(View.GONE);

                    // 0 is the value of View.VISIBLE, so this shows the end-training button again.
                    getBottomToolBar().showBtnEndTraining(0);

                    TrainningMgr trainningMgr = TrainningMgr.getInstance(StudentSelfTrainingActivity.this.getContext());
                    // The session itself begins only here, after the countdown has finished.
                    trainningMgr.startStudentSelfTraining();
                }
            }

        }
    };
}
