/*
 * Draws the hands-off time both as a number and as a gauge image. It is driven by hands-off-time
 * works that finish on the user's beacon worker. Each Stop notification copies the work's value
 * into the image index and the text value, then update picks a drawable. Values 0 to 10 index a
 * fixed table; larger values alternate between two over-range images, so consecutive values switch
 * between them. The listener is attached in onStart and detached in onStop.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkSendHandsOfTimeIng;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.PressureMode;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigHandsOfTimeFragment extends BaseFragment implements PressureMode{
    ImageView hands_of_time;
    TextView  tv_hands_of_time;

    /**
     * Index into arrayImageResource; past the table it also decides which over-range image is
     * used.
     */
    int       handsOfTime;

    /**
     * Number written to the text view; the listener always sets it equal to handsOfTime.
     */
    int       tvHandsOfTime;

    UserInfo userInfo;

    Handler handler = new Handler();

    View rootView;

    /**
     * Eleven entries for indexes 0 to 10: 0 through 3 share one image, 4 to 9 each have their own,
     * and 10 uses the first over-range image.
     */
    int [] arrayImageResource = {
            R.drawable.train_handsofftimer_03,
            R.drawable.train_handsofftimer_03,
            R.drawable.train_handsofftimer_03,
            R.drawable.train_handsofftimer_03,
            R.drawable.train_handsofftimer_04,
            R.drawable.train_handsofftimer_05,
            R.drawable.train_handsofftimer_06,
            R.drawable.train_handsofftimer_07,
            R.drawable.train_handsofftimer_08,
            R.drawable.train_handsofftimer_09,
            R.drawable.train_handsofftimer_10over,
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.rootView = inflater.inflate(
                R.layout.big_hands_of_time_fragment, container, false);
        init();

        return this.rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();

        doAddWorkerResultListener();
    }

    @Override
    public void onStop() {
        super.onStop();

        doRemoveWorkerResultListener();

    }

    protected void doAddWorkerResultListener() {
        MoaMoaBaseActivity mainActivity = (MoaMoaBaseActivity)getActivity();
        this.userInfo = mainActivity.getUserInfo();

        // Listens on the beacon worker rather than the report worker; the cast above requires a
        // MoaMoaBaseActivity host, and the kept user info lets onStop detach from the same worker.
        this.userInfo.getWorkerBeacon().addListener(workerResultListener,
                handler);
    }

    protected void doRemoveWorkerResultListener() {
        this.userInfo.getWorkerBeacon().removeListener(workerResultListener);
    }

    protected void init() {

        this.tv_hands_of_time = (TextView) rootView.findViewById(R.id.tv_hands_of_time);
        this.hands_of_time = (ImageView) rootView.findViewById(R.id.hands_of_time);

        update();

        initEnable(rootView);

    }

    private void update() {
        if(isEnable() == false) {
            return;
        }

        tv_hands_of_time.setText(""+tvHandsOfTime);
        // Default kept when the index is outside the table and no over-range rule applies, e.g. a
        // negative value.
        int imageResource = R.drawable.train_handsofftimer_03;
        try {
            // An index outside 0..10 throws ArrayIndexOutOfBoundsException, which the catch turns
            // into the fallback choice below.
            imageResource = arrayImageResource[handsOfTime];
        } catch (Exception e) {
            // past the table: alternate the 10-over images on even/odd values
            if(handsOfTime > 10) {

                // For example 11 is odd and shows the off image, 12 shows the on image, and 13
                // shows the off image again.
                if(handsOfTime%2 == 0){
                    imageResource = R.drawable.train_handsofftimer_10over;
                }else {
                    imageResource = R.drawable.train_handsofftimer_10over_off;

                }
            }

        }
        hands_of_time.setImageResource(imageResource);
    }

    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {
            if (state == WorkState.Stop
                    && work instanceof WorkSendHandsOfTimeIng) {
                WorkSendHandsOfTimeIng theWork = (WorkSendHandsOfTimeIng) work;
                handsOfTime = theWork.getHandsOfTime();
                tvHandsOfTime = handsOfTime;
                update();
            }
        }
    };

}
