/*
 * Draws two breath-volume bars, one for the first and one for the second breath of each cycle,
 * against a calibrated reference band, and shows the average breath volume in ml. onStart reads
 * the user and the mannequin MAC, registers a listener, redraws, and starts three works: the
 * overall average and the per-cycle averages for breath index 0 and 1. The listener routes each
 * finished result. The overall average is converted to ml for the text, index 0 fills the left bar
 * and any other index fills the right bar. Each bar's length comes from LinearLayout weights
 * against its sibling "opposite" view. Its colour comes from comparing the raw amount with the
 * calibration values rXml and rYml.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAvgAmountOfBreathe;
import com.quanezo.brayden.framework.works.mannequin.WorkSelectAvgAmountOfBreatheWithBreatheIndexByCycle;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.scenarios.BraydenUnitConverter;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigAmountOfBreatheAndSpeedOfBreatheFragment extends BaseFragment implements BreatheMode {

    View rootView;
    Handler handler = new Handler();
    UserInfo userInfo;

    /**
     * Each bar view is paired with an opposite view that takes up the rest of the row, and each
     * line view with an opposite line view.
     */
    View amount_of_breathe_opposite_left;
    View amount_of_breathe_left;
    View amount_of_breathe_opposite_right;
    View amount_of_breathe_right;
    View amount_of_breathe_opposite_left_line;
    View amount_of_breathe_left_line;
    View amount_of_breathe_opposite_right_line;
    View amount_of_breathe_right_line;
    TextView tv_amount_of_breathe;

    /**
     * The overall average after conversion to ml; the bars use unconverted amounts.
     */
    int amountOfBreatheMl;

    /**
     * The bar weight starts at 0 and its remainder at 100, so the left bar is drawn empty until
     * its result arrives; the right pair below starts the same way.
     */
    int amountOfBreatheLeft = 0;
    int amountOfBreatheOppositeLeft = 100;

    int amountOfBreatheRight = 0;
    int amountOfBreatheOppositeRight = 100;
    /**
     * The mannequin MAC from the user info, used as the key for the calibration lookup; it is set
     * in onStart.
     */
    String address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.big_amount_of_breathe_and_speed_of_breathe_fragment, container, false);

        init();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) this.getActivity();
        userInfo = baseActivity.getUserInfo();
        address =userInfo.getMac();
        userInfo.getWorkerReport().addListener(workerResultListener, handler);

        // Runs after address is set, so the calibration is looked up for this user's mannequin.
        update();

        // 평균 호흡량 조회 (전체, 주기별 첫번째/두번째 호흡)
        new WorkSelectAvgAmountOfBreathe(userInfo).start();
        // Breath index 0 feeds the left bar and index 1 feeds the right bar, as routed in the
        // listener.
        new WorkSelectAvgAmountOfBreatheWithBreatheIndexByCycle(userInfo, 0).start();
        new WorkSelectAvgAmountOfBreatheWithBreatheIndexByCycle(userInfo, 1).start();

    }

    @Override
    public void onStop() {
        super.onStop();
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    private void init() {


        amount_of_breathe_opposite_left = rootView.findViewById(R.id.amount_of_breathe_opposite_left);
        amount_of_breathe_left = rootView.findViewById(R.id.amount_of_breathe_left);
        amount_of_breathe_opposite_right = rootView.findViewById(R.id.amount_of_breathe_opposite_right);
        amount_of_breathe_right = rootView.findViewById(R.id.amount_of_breathe_right);

        amount_of_breathe_opposite_left_line = rootView.findViewById(R.id.amount_of_breathe_opposite_left_line);
        amount_of_breathe_left_line = rootView.findViewById(R.id.amount_of_breathe_left_line);

        amount_of_breathe_opposite_right_line = rootView.findViewById(R.id.amount_of_breathe_opposite_right_line);
        amount_of_breathe_right_line = rootView.findViewById(R.id.amount_of_breathe_right_line);


        tv_amount_of_breathe = (TextView) rootView.findViewById(R.id.tv_amount_of_breathe);

        update();
        initEnable(rootView);
    }

    /**
     * 뷰를 업데이트 시킨다.
     */
    private void update() {
        if (isEnable()) {

            // The calibration is looked up again on every redraw instead of being kept in a field.
            MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(getActivity(), address);
            MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);


            //왼쪽 막대
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) amount_of_breathe_left.getLayoutParams();
            // The bar and its opposite view share the row by weight. For example, with rYml 500
            // and an amount of 300, the remainder is 200 and the bar fills 300/500 = 60%.
            params.weight = amountOfBreatheLeft;
            amount_of_breathe_left.setLayoutParams(params);
            //왼쪽 나머지
            params = (LinearLayout.LayoutParams) amount_of_breathe_opposite_left.getLayoutParams();
            params.weight = amountOfBreatheOppositeLeft;
            amount_of_breathe_opposite_left.setLayoutParams(params);

            //왼쪽 기준선
            params = (LinearLayout.LayoutParams) amount_of_breathe_left_line.getLayoutParams();
            // Across the two line views the weights split as rXml to rYml - rXml. For example, 400
            // and 600 put the boundary at two thirds.
            params.weight = mannequinCalibration.getrXml();
            amount_of_breathe_left_line.setLayoutParams(params);

            //왼쪽 나머지 기준선
            params = (LinearLayout.LayoutParams) amount_of_breathe_opposite_left_line.getLayoutParams();
            params.weight = mannequinCalibration.getrYml() - mannequinCalibration.getrXml();
            amount_of_breathe_opposite_left_line.setLayoutParams(params);


            // Above rYml the bar is red, from rXml up to rYml inclusive it is fine, and below rXml
            // it is less. With rXml 400 and rYml 600, amounts of 650, 400 and 399 give red, fine
            // and less.
            if (amountOfBreatheLeft > mannequinCalibration.getrYml())
                amount_of_breathe_left.setBackgroundResource(R.drawable.red);
            else if (amountOfBreatheLeft >= mannequinCalibration.getrXml())
                amount_of_breathe_left.setBackgroundResource(R.drawable.rate_of_breathe_fine);
            else
                amount_of_breathe_left.setBackgroundResource(R.drawable.rate_of_breathe_less);


            //오른쪽 막대
            params = (LinearLayout.LayoutParams) amount_of_breathe_right.getLayoutParams();
            params.weight = amountOfBreatheRight;
            amount_of_breathe_right.setLayoutParams(params);
            //오른쪽 나머지
            params = (LinearLayout.LayoutParams) amount_of_breathe_opposite_right.getLayoutParams();
            params.weight = amountOfBreatheOppositeRight;
            amount_of_breathe_opposite_right.setLayoutParams(params);

            //오른쪽 기준선
            params = (LinearLayout.LayoutParams) amount_of_breathe_right_line.getLayoutParams();
            params.weight = mannequinCalibration.getrXml();
            amount_of_breathe_right_line.setLayoutParams(params);

            //오른쪽 나머지 기준선
            params = (LinearLayout.LayoutParams) amount_of_breathe_opposite_right_line.getLayoutParams();
            params.weight = mannequinCalibration.getrYml() - mannequinCalibration.getrXml();
            amount_of_breathe_opposite_right_line.setLayoutParams(params);


            if (amountOfBreatheRight > mannequinCalibration.getrYml())
                amount_of_breathe_right.setBackgroundResource(R.drawable.red);
            else if (amountOfBreatheRight >= mannequinCalibration.getrXml())
                amount_of_breathe_right.setBackgroundResource(R.drawable.rate_of_breathe_fine);
            else
                amount_of_breathe_right.setBackgroundResource(R.drawable.rate_of_breathe_less);


            // The text shows the ml average, not the raw amounts used for the bars.
            tv_amount_of_breathe.setText("" + amountOfBreatheMl);
        }
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {
        @Override
        public void OnWorkState(Worker worker, Work work, WorkState workState) {

            if (workState == WorkState.Stop) {

                if (work instanceof WorkSelectAvgAmountOfBreathe) {
                    WorkSelectAvgAmountOfBreathe theWork = (WorkSelectAvgAmountOfBreathe) work;

                    // ML로 변환
                    int amountOfBreathe = theWork.getAmountOfBreathe();
                    // Only this overall figure is converted; the per-cycle amounts stay raw so
                    // they can be compared with the calibration values.
                    amountOfBreatheMl = BraydenUnitConverter.getMlFromAmountOfBreathe(amountOfBreathe);
                    update();
                }

                if (work instanceof WorkSelectAvgAmountOfBreatheWithBreatheIndexByCycle) {
                    WorkSelectAvgAmountOfBreatheWithBreatheIndexByCycle theWork = (WorkSelectAvgAmountOfBreatheWithBreatheIndexByCycle) work;

                    int amountOfBreathe = theWork.getAmountOfBreathe();



                    MannequinCalibrationMgr mannequinCalibrationMgr = MannequinCalibrationMgr.getInstance(getActivity(), address);
                    MannequinCalibration mannequinCalibration = mannequinCalibrationMgr.getMannequinCalibration(address);

                    // Index 0 updates the left pair; any other index updates the right pair.
                    if (theWork.getBreatheIndexByCycle() == 0) {

                        amountOfBreatheLeft = amountOfBreathe;
                        // The remainder is rYml minus the amount, so the bar and its remainder
                        // total rYml. For example, rYml 600 and an amount of 450 give a remainder
                        // of 150, and the bar fills 75%.
                        amountOfBreatheOppositeLeft = mannequinCalibration.getrYml() - amountOfBreatheLeft;

                        // 기준값 이상일 경우 나머지를 0으로 설정
                        if (amountOfBreatheLeft >= mannequinCalibration.getrYml())
                            amountOfBreatheOppositeLeft = 0;

                    } else {
                        amountOfBreatheRight = amountOfBreathe;
                        amountOfBreatheOppositeRight = mannequinCalibration.getrYml() - amountOfBreatheRight;

                        // 기준값 이상일 경우 나머지를 0으로 설정
                        if (amountOfBreatheRight >= mannequinCalibration.getrYml())
                            amountOfBreatheOppositeRight = 0;

                    }

                    // Redraws for both sides, since only one of the two pairs changed.
                    update();
                }
            }
        }
    };


}
