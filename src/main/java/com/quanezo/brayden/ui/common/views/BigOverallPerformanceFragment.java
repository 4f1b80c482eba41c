/*
 * Shows an overall performance score as three separate digit views, an optional whole-number view
 * and three comment lines, backed by a custom OverallPerformanceView. The custom view's parameters
 * feed an overall-performance calculation work, started once when the view is built and again on
 * every start. When the user's report worker announces that the work has stopped, the listener
 * copies its score and comments, asks the custom view to redraw and calls update. update pads the
 * score to three digits and dims leading zeros. Registration happens in onStart and removal in
 * onStop.
 */
package com.quanezo.brayden.ui.common.views;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkCalculateOverallPerformance;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.OverallPerformance;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

public class BigOverallPerformanceFragment extends Fragment {
    /**
     * Holds the simple name of OverallPerformanceView rather than of this class, so log lines
     * appear under that name.
     */
    public static String TAG = OverallPerformanceView.class.getSimpleName();

    TextView overallPerformanceComment1;
    TextView overallPerformanceComment2;
    TextView overallPerformanceComment3;

    TextView overallPerformancePercentage1;
    TextView overallPerformancePercentage2;
    TextView overallPerformancePercentage3;
    TextView overallPerformancePercentage;

    /**
     * Custom view that supplies the calculation parameters through getParam and is redrawn after
     * each result.
     */
    OverallPerformanceView overallPerformanceView;
    View rootView;

    UserInfo userInfo;

    Handler handler = new Handler();


    /**
     * Score drawn by update; it starts at 0, so the first draw shows 000 with only the last digit
     * in the enabled colour.
     */
    int overallPerformanceValue = 0;
    /**
     * Comment lines start empty and are replaced by the work's comments on each result.
     */
    String comment1 = "";
    String comment2 = "";
    String comment3 = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.big_overall_performance_fragment, container,
                false);
        init();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        update();

        MoaMoaBaseActivity mainActivity = (MoaMoaBaseActivity)getActivity();
        // Requires a MoaMoaBaseActivity host; this field is the one onStop uses to unregister.
        this.userInfo = mainActivity.getUserInfo();

        this.userInfo.getWorkerReport().addListener(workerResultListener, handler);

        // The parameters are read again on each start, so each calculation uses the custom view's
        // current values.
        OverallPerformance[] overallPerformance = overallPerformanceView.getParam();

        new WorkCalculateOverallPerformance(userInfo, overallPerformance).start();
    }

    @Override
    public void onStop() {
        super.onStop();

        this.userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    protected void init() {
        overallPerformancePercentage1 =	(TextView)rootView.findViewById(R.id.overallPerformancePercentage1);
        overallPerformancePercentage2 = (TextView)rootView.findViewById(R.id.overallPerformancePercentage2);
        overallPerformancePercentage3 = (TextView)rootView.findViewById(R.id.overallPerformancePercentage3);

        overallPerformanceView = (OverallPerformanceView) rootView.findViewById(R.id.overallPerformanceView);

        overallPerformanceComment1 =	(TextView)rootView.findViewById(R.id.overallPerformanceComment1);
        overallPerformanceComment2 =	(TextView)rootView.findViewById(R.id.overallPerformanceComment2);
        overallPerformanceComment3 =	(TextView)rootView.findViewById(R.id.overallPerformanceComment3);
        overallPerformancePercentage =	(TextView)rootView.findViewById(R.id.overallPerformancePercentage);

        update();

        MoaMoaBaseActivity mainActivity = (MoaMoaBaseActivity)getActivity();
        // This local variable shadows the field, which stays unset until onStart.
        UserInfo userInfo = mainActivity.getUserInfo();
        OverallPerformance[] overallPerformance = overallPerformanceView.getParam();

        // Starts a calculation as soon as the view exists; onStart starts another one after
        // registering the listener.
        new WorkCalculateOverallPerformance(userInfo, overallPerformance).start();

        // Taps anywhere on the fragment's root are forwarded to the custom view's click handling.
        rootView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                overallPerformanceView.performClick();
            }
        });

        // Only logs; it compares simple names, so it fires for this class and for any subclass not
        // named OverallPerformanceFragment.
        if(!this.getClass().getSimpleName().equals(OverallPerformanceFragment.class.getSimpleName())){
            Log.d(TAG, "it is not OverallPerformanceFragment");

        }
    }

    protected void update() {

        // Zero-pads to three characters, e.g. 57 becomes 057, and each character goes to its own
        // view.
        String percentage = String.format("%03d", overallPerformanceValue);

        char percent1 = percentage.charAt(0);
        char percent2 = percentage.charAt(1);
        char percent3 = percentage.charAt(2);

        // Enabled digits use this yellow; leading zeros use the dark grey built below.
        int colorEnableR			= 255;
        int colorEnableG			= 217;
        int colorEnableB			= 105;
        int colorEnable =Color.rgb(colorEnableR, colorEnableG, colorEnableB);


        int colorDisableR			= 49;
        int colorDisableG			= 49;
        int colorDisableB			= 49;
        int colorDisable =Color.rgb(colorDisableR, colorDisableG, colorDisableB);

        Setting.getInstance(From.FROM_AUTO);

        // Colour rule by score: 100 shows all three digits in the enabled colour. For 10 to 99 the
        // first digit is dimmed, e.g. 57 gives a grey 0 and a yellow 5 and 7. Scores 1 to 9 and 0
        // dim the first two digits, so 0 shows as two grey zeros and a yellow 0.
        if (this.overallPerformanceValue == 100 ) {
            overallPerformancePercentage1.setTextColor(colorEnable);
            overallPerformancePercentage2.setTextColor(colorEnable);
            overallPerformancePercentage3.setTextColor(colorEnable);
        } else if (this.overallPerformanceValue >9) {
            overallPerformancePercentage1.setTextColor(colorDisable);
            overallPerformancePercentage2.setTextColor(colorEnable);
            overallPerformancePercentage3.setTextColor(colorEnable);
        } else if (this.overallPerformanceValue >0) {//1~9
            overallPerformancePercentage1.setTextColor(colorDisable);
            overallPerformancePercentage2.setTextColor(colorDisable);
            overallPerformancePercentage3.setTextColor(colorEnable);
        }
        else { //0
            overallPerformancePercentage1.setTextColor(colorDisable);
            overallPerformancePercentage2.setTextColor(colorDisable);
            overallPerformancePercentage3.setTextColor(colorEnable);
        }

        overallPerformancePercentage1.setText(String.valueOf(percent1));
        overallPerformancePercentage2.setText(String.valueOf(percent2));
        overallPerformancePercentage3.setText(String.valueOf(percent3));

        overallPerformanceComment1.setText(comment1);
        overallPerformanceComment2.setText(comment2);
        overallPerformanceComment3.setText(comment3);

        // This view may be absent from the layout, in which case findViewById gave null and only
        // the three digit views are filled.
        if(overallPerformancePercentage!=null){
            overallPerformancePercentage.setText("" + overallPerformanceValue);
            overallPerformancePercentage.setTextColor(colorEnable);
        }

    }


    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState state) {

            if (state == WorkState.Stop && work instanceof WorkCalculateOverallPerformance) {
                WorkCalculateOverallPerformance theWork = (WorkCalculateOverallPerformance) work;

                theWork.getOverallPerformance();

                // The score and comments are copied into fields before update runs, because update
                // reads only these fields.
                overallPerformanceValue = theWork.getOverallPerformanceValue();
                // Asks the custom view to redraw with the newly calculated data.
                overallPerformanceView.invalidate();

                comment1 = theWork.getComment1();
                comment2 = theWork.getComment2();
                comment3 = theWork.getComment3();
                update();

            }
        }
    };
}
