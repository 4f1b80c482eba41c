/*
 * Displays a result header: the current sub-menu title, the user's name, and a badge image whose
 * visibility depends on the overall performance score. onCreateView inflates the layout and calls
 * init, which takes UserInfo from the host MoaMoaBaseActivity, binds the views and draws once.
 * onStart registers a listener on the user's report worker; when a WorkCalculateOverallPerformance
 * notification arrives, the listener stores its value and redraws. onStop removes that listener
 * again. update touches bound views, so it must not run before init has completed.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanezo.brayden.common.scenarios.data.UserVO;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.works.mannequin.WorkCalculateOverallPerformance;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.scenarios.setting.Setting;
import com.quanezo.braydenpro.R;

public class ResultSubTitleFragment extends Fragment {

    View rootView;
    TextView subTitle, txtName;
    ImageView imgCrown, imgLay;

    UserInfo userInfo;
    long totalTrainingTime;
    /**
     * Starts at 0 until a performance calculation reports, so with any pass range of 0 or more the
     * badge begins hidden.
     */
    int overallPerformanceValue = 0;


    /**
     * Bound to the looper of the thread that creates the fragment; it is handed to addListener
     * together with the listener.
     */
    Handler handler = new Handler();


    WorkerResultListener workerResultListener = new WorkerResultListener() {

        @Override
        public void OnWorkState(Worker worker, Work work, WorkState preWorkState) {

            // Only notifications whose previous state is Stop and whose work is the
            // overall-performance calculation are used; any other work on the report worker is
            // ignored.
            if ( preWorkState == WorkState.Stop) {
                if( work instanceof WorkCalculateOverallPerformance){
                    WorkCalculateOverallPerformance theWork = (WorkCalculateOverallPerformance) work;
                    overallPerformanceValue = theWork.getOverallPerformanceValue();
                    update();
                }
            }
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.result_sub_title_fragment, container, false);

        init();
        return rootView;
    }



    @Override
    public void onStart() {
        super.onStart();

        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
        // UserInfo is fetched again at each start, and onStop detaches the listener from this same
        // object.
        userInfo = baseActivity.getUserInfo();

        userInfo.getWorkerReport().addListener(workerResultListener, handler);


        // Redraws on every start so the menu title, settings and name reflect their current
        // values.
        update();
    }

    @Override
    public void onStop() {
        super.onStop();
        userInfo.getWorkerReport().removeListener(workerResultListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void init(){

        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();

        userInfo = baseActivity.getUserInfo();

        subTitle =	(TextView)rootView.findViewById(R.id.subTitle);
        txtName = (TextView)rootView.findViewById(R.id.txtName);

        imgCrown = (ImageView)rootView.findViewById(R.id.imgCrown);
        imgLay = (ImageView)rootView.findViewById(R.id.imgLay);

        update();
    }


    private void update(){

        MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);
        Setting setting = Setting.getInstance(From.FROM_AUTO);

        String subTitleString = mainMenu.getSubMenuString();

        subTitle.setText(subTitleString);

        UserVO userVO = userInfo.getUserVo();

        txtName.setText(userVO.getName());


        // The comparison is strict: with a pass range of 80, a score of 80 hides the badge and 81
        // shows it.
        if( overallPerformanceValue > setting.getPassRange()) {
            imgLay.setVisibility(View.VISIBLE);
        }else{
            imgLay.setVisibility(View.GONE);
        }

        // The image is chosen from the lay setting regardless of whether the badge is currently
        // visible.
        if( setting.isLay() ){
            imgLay.setImageResource(R.drawable.icon_layperson);
        }else{
            imgLay.setImageResource(R.drawable.icon_professional);
        }

    }
}
