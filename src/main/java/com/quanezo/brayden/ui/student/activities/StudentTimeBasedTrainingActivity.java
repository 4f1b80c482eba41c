/*
 * Runs a time-based training screen: the student sets a time on TimerView, and a countdown then
 * starts that timer. The minute and second digits are TimeNumberFragments, replaced on each change
 * with a slide animation whose direction follows whether the value went up or down. The start
 * button queues countdown works 3, 2 and 1 and a start work. The timer listener shows the
 * countdown overlay and, when the start work stops, starts the TimerView with the set duration in
 * milliseconds. The beacon listener, live from onStart to onStop, stops the timer on a disconnect
 * of this user's mannequin and offers a way back to the connect screen; the finish button stops
 * the timer and opens the result screen.
 */
package com.quanezo.brayden.ui.student.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerTimer;
import com.quanezo.brayden.framework.works.mannequin.WorkOnReadyTrainingTime;
import com.quanezo.brayden.framework.works.mannequin.WorkOnStartTrainingTime;
import com.quanezo.brayden.framework.works.nordic.WorkStateDisconnected;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.StudentMode;
import com.quanezo.brayden.ui.common.popup.PopupConfirm;
import com.quanezo.brayden.ui.common.scenarios.TrainningMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.TimeNumberFragment;
import com.quanezo.brayden.ui.common.views.TimerView;
import com.quanezo.braydenpro.R;

public class StudentTimeBasedTrainingActivity extends MoaMoaBaseActivity implements StudentMode {

    private final static String TAG = StudentTimeBasedTrainingActivity.class.getSimpleName();

    TimerView timerView;
    Button btnTimer;
    Button btnFinish;

    ImageView ivCountDown;
    View bgCountDown;

    UserInfo userInfo;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.student_time_based_training_activity);

        init();

        WorkerTimer.getInstance().addListener(workerTimerResultListener, handler);
    }

    private void init() {

        // Both digit containers begin at 0, before TimerView reports any change.
        TimeNumberFragment fragment = new TimeNumberFragment(0);
        replaceFragment(R.id.container_seconds, fragment);

        TimeNumberFragment fragment2 = new TimeNumberFragment(0);
        replaceFragment(R.id.container_minutes, fragment2);

        timerView = (TimerView) findViewById(R.id.timerView);
        timerView.setOnChange(new TimerView.OnChange() {
            @Override
            public void onChangeSeconds(int seconds, int beforeSeconds) {
                // Wrap-around cases are checked first, because a 59 to 0 step would otherwise fall
                // into the "went down" branch. Example: 30 to 31 slides from the top, 31 to 30
                // slides from the bottom, and 59 to 0 slides from the top.
                TimeNumberFragment fragment = new TimeNumberFragment(seconds);
                if (seconds == 0 && beforeSeconds == 59) {
                    replaceFragment(R.id.container_seconds, fragment, R.anim.time_slide_in_top, R.anim.time_slide_out_top);
                }
                else if (seconds == 59 && beforeSeconds == 0) {
                    replaceFragment(R.id.container_seconds, fragment, R.anim.time_slide_in_bottom, R.anim.time_slide_out_bottom);
                }
                else if (seconds > beforeSeconds) {
                    replaceFragment(R.id.container_seconds, fragment, R.anim.time_slide_in_top, R.anim.time_slide_out_top);
                }
                else {
                    replaceFragment(R.id.container_seconds, fragment, R.anim.time_slide_in_bottom, R.anim.time_slide_out_bottom);
                }
            }

            @Override
            public void onChangeMinute(int minute, int beforeMinute) {
                TimeNumberFragment fragment = new TimeNumberFragment(minute);
                // Minutes have no wrap-around case; a rise slides from the top, and a fall or an
                // equal value slides from the bottom.
                if (minute > beforeMinute) {
                    replaceFragment(R.id.container_minutes, fragment, R.anim.time_slide_in_top, R.anim.time_slide_out_top);
                }
                else {
                    replaceFragment(R.id.container_minutes, fragment, R.anim.time_slide_in_bottom, R.anim.time_slide_out_bottom);
                }
            }
        });

        btnTimer = (Button)findViewById(R.id.btnTimer);
        btnTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Same countdown sequence as self-training: the overlay appears only on 3, and the
                // timer starts when the start work stops.
                new WorkOnReadyTrainingTime(3).start();
                new WorkOnReadyTrainingTime(2).start();
                new WorkOnReadyTrainingTime(1).start();

                new WorkOnStartTrainingTime().start();
            }
        });

        btnFinish = (Button)findViewById(R.id.btnFinish);
        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops the timer before leaving so it does not keep running behind the result
                // screen.
                timerView.stop();
                goNext();
            }
        });

        ivCountDown = (ImageView)findViewById(R.id.count_down);
        ivCountDown.setVisibility(View.GONE);
        bgCountDown = findViewById(R.id.bg_count_down);
        bgCountDown.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        super.onStart();
        userInfo = this.getUserInfo();
        userInfo.getWorkerBeacon().addListener(workerResultListener, handler);
    }

    @Override
    public void onStop() {
        super.onStop();
        userInfo.getWorkerBeacon().removeListener(workerResultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        WorkerTimer.getInstance().removeListener(workerTimerResultListener);
    }

    @Override
    public void goNext() {
        // Opens the overall result screen and finishes this one.
        super.goNext();
        gotoActivity(StudentTrainingResultOverallActivity.class);
        finish();
    }

    /**
     * Beacon listener; it handles only the Stop of a disconnect work for this user's mac.
     */
    private WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {

            if (state == WorkState.Stop) {

                if (work instanceof WorkStateDisconnected) {

                    WorkStateDisconnected theWork = (WorkStateDisconnected) work;

                    if(StudentTimeBasedTrainingActivity.this.userInfo.getMac().equals(theWork.getAddress())) {

                        // The timer is stopped before the popup, so it does not run on while the
                        // student reads the message.
                        timerView.stop();

                        PopupConfirm popup = new PopupConfirm(StudentTimeBasedTrainingActivity.this.getContext(), theWork,
                                StudentTimeBasedTrainingActivity.this.getString(R.string.disconnect_title),
                                StudentTimeBasedTrainingActivity.this.getString(R.string.disconnect),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        TrainningMgr trainningMgr = TrainningMgr.getInstance(StudentTimeBasedTrainingActivity.this.getContext());
                                        // Stops the session only if TrainningMgr reports one as
                                        // started; then returns to the connect screen.
                                        if(trainningMgr.isStartedTraining()) {
                                            trainningMgr.stopStudentSelfTraining(true);
                                        }

                                        StudentTimeBasedTrainingActivity.this.gotoActivity(StudentConnectMannequinActivity.class);
                                        StudentTimeBasedTrainingActivity.this.finish();
                                    }
                                });
                        popup.show();
                    }

                }

            }

        }
    };

    /**
     * Empty on purpose: back presses are swallowed, so the finish button and the disconnect popup
     * are the ways out.
     */
    @Override
    public void onBackPressed() {

    }

    private WorkerResultListener workerTimerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {

            if (state == WorkState.Start) {

                if (work instanceof WorkOnReadyTrainingTime) {

                    WorkOnReadyTrainingTime theWork = (WorkOnReadyTrainingTime) work;

                    int countDown = theWork.getCountDown();

                    // Only 3 makes the overlay visible; 2 and 1 swap the image, and other values
                    // are ignored.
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

                    // The duration comes from the values currently set on TimerView.
                    int minutes = timerView.getMinutes();
                    int seconds = timerView.getSeconds();

                    // Example: 2 minutes 30 seconds gives (120 + 30) * 1000 = 150000 ms. The
                    // product is computed in int and then widened to long.
                    long totalTimerMiliSecond = ((minutes * 60) + seconds) * 1000;
                    timerView.start(totalTimerMiliSecond);
                }
            }

        }
    };
}
