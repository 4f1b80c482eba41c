/*
 * Shows the latest breath amount from the mannequin as a weighted bar. A second weighted pair
 * marks the calibrated range, and the bar's colour says whether the breath fell under, inside or
 * over that range. onStart reads the device address from the activity's user info, redraws, and
 * subscribes to the shared WorkerBeacon; onStop unsubscribes. When a
 * WorkRecvFromMannequinResparation finishes, the listener stores its breath value and a complement
 * computed from the calibration, then update() rewrites the layout weights and the background from
 * those fields.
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
import com.quanezo.brayden.framework.workers.WorkerBeacon;
import com.quanezo.brayden.framework.works.mannequin.WorkRecvFromMannequinResparation;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.BreatheMode;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.MannequinCalibrationMgr;
import com.quanezo.brayden.ui.common.scenarios.data.MannequinCalibration;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.views.base.BaseFragment;
import com.quanezo.braydenpro.R;

public class BigAmountOfBreatheFragment extends BaseFragment implements BreatheMode{

    View             rootView;
    /**
     * Built with the no-argument constructor, so it is bound to the looper of the thread that
     * creates the fragment; it is passed to WorkerBeacon together with the listener.
     */
    Handler          handler   = new Handler();
    UserInfo         userInfo;
    String           address;

    /**
     * Raw breath value from the last finished work, shown in the debug text; amountOfBreathe is
     * copied from it.
     */
    int debugAmountOfBreathe;
    
    TextView         debug_amount_of_breathe;
    View             amount_of_breathe;
    View             amount_of_breathe_line;
    View             amount_of_breathe_opposite;
    View             amount_of_breathe_opposite_line;
    
    /**
     * Weights of the filled and empty parts of the bar; the starting 0 and 100 draw an empty bar
     * before any breath arrives.
     */
    int              amountOfBreathe         = 0;
    int              amountOfBreatheOpposite = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.big_amount_of_breathe_fragment, container, false);

        init();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast throws ClassCastException if the host activity is not a MoaMoaBaseActivity.
        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
        userInfo = baseActivity.getUserInfo();

        // The address must be set before update() and before the listener runs, because both look
        // up the calibration by it.
        address = userInfo.getMac();

        update();

        // Registered here and removed in onStop, so breath results reach the fragment only while
        // it is started.
        doAddWorkerResultListener();
    }

    @Override
    public void onStop() {
        super.onStop();
        doRemoveWorkerResultListener();
    }

    protected void doAddWorkerResultListener() {
        WorkerBeacon.getInstance().addListener(workerResultListener, handler);
    }

    protected void doRemoveWorkerResultListener() {
        WorkerBeacon.getInstance().removeListener(workerResultListener);
    }

    protected void init() {
        debug_amount_of_breathe = (TextView) rootView.findViewById(R.id.debug_amount_of_breathe);
		amount_of_breathe_opposite = rootView.findViewById(R.id.amount_of_breathe_opposite);
        amount_of_breathe = rootView.findViewById(R.id.amount_of_breathe);        
        amount_of_breathe_opposite_line = rootView.findViewById(R.id.amount_of_breathe_opposite_line);
        amount_of_breathe_line = rootView.findViewById(R.id.amount_of_breathe_line);         
        
        // The raw number is shown only in bugging mode; GONE also frees its space in the layout.
        if (BraydenUtils.isBuggingMode()) {
            debug_amount_of_breathe.setVisibility(View.VISIBLE);
        } else {
            debug_amount_of_breathe.setVisibility(View.GONE);
        }

        // onStart has not run yet, so address is still unassigned for this first call.
        update();

        initEnable(rootView);
    }

    private void update() {
        if (!isEnable()) return;
        MannequinCalibrationMgr mMgr = MannequinCalibrationMgr.getInstance(getActivity(), address);
        MannequinCalibration calibration =  mMgr.getMannequinCalibration(address);
        
        debug_amount_of_breathe.setText(debugAmountOfBreathe + "");
        
        // Changing the weight alone does not relayout; handing the params back through
        // setLayoutParams makes the view request a new layout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) amount_of_breathe.getLayoutParams();
        params1.weight = amountOfBreathe;
        amount_of_breathe.setLayoutParams(params1);
        
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) amount_of_breathe_opposite.getLayoutParams();
        params2.weight = amountOfBreatheOpposite;        
        amount_of_breathe_opposite.setLayoutParams(params2);
        
        // The marker row splits at rXml out of rYml: for rXml 500 and rYml 700 the two parts get
        // weights 500 and 200, so the split sits at 5/7 of the row if they are its only weighted
        // children.
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) amount_of_breathe_line.getLayoutParams();
        params3.weight = calibration.getrXml();        
        amount_of_breathe_line.setLayoutParams(params3);
        
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) amount_of_breathe_opposite_line.getLayoutParams();

        params4.weight = calibration.getrYml() - calibration.getrXml() ;
        amount_of_breathe_opposite_line.setLayoutParams(params4);
        
        // Above rYml is red, from rXml up to rYml inclusive is fine, below rXml is less; with rXml
        // 500 and rYml 700, a breath of 700 is fine and 701 is red.
        if(amountOfBreathe > calibration.getrYml()){
            amount_of_breathe.setBackgroundResource(R.drawable.red);
        }else if(amountOfBreathe >= calibration.getrXml()){
            amount_of_breathe.setBackgroundResource(R.drawable.rate_of_breathe_fine);
        }else{
            amount_of_breathe.setBackgroundResource(R.drawable.rate_of_breathe_less);
        }
        
    }

    /**
     * Receives every work reported through WorkerBeacon, but acts only on the Stop state of a
     * WorkRecvFromMannequinResparation.
     */
    WorkerResultListener workerResultListener = new WorkerResultListener() {

                                                  @Override
                                                  public void OnWorkState(Worker worker, Work work, WorkState workState) {
                                                      if (workState == WorkState.Stop) {
                                                          if (work instanceof WorkRecvFromMannequinResparation) {
                                                              WorkRecvFromMannequinResparation theWork = (WorkRecvFromMannequinResparation) work;
                                                              MannequinCalibrationMgr mMgr = MannequinCalibrationMgr.getInstance(getActivity(), address);
                                                              MannequinCalibration calibration =  mMgr.getMannequinCalibration(address);
                                                              // The value comes from the work's real-time breathe
                                                              // data.
                                                              debugAmountOfBreathe = theWork.getResparationDataForRealTimeBreathe().getBreathe();
                                                              amountOfBreathe = debugAmountOfBreathe;
                                                              // The empty part gets what is left up to rYml, and
                                                              // at or above rYml it is forced to 0, so the weight
                                                              // never goes negative; for rYml 700, a breath of 400
                                                              // gives 400 against 300, and 800 gives 800 against
                                                              // 0, a full bar.
                                                              amountOfBreatheOpposite = calibration.getrYml() - amountOfBreathe;
                                                              if(amountOfBreathe >= calibration.getrYml()){
                                                                  amountOfBreatheOpposite = 0;
                                                              }
                                                              update();
                                                          }
                                                      }

                                                  }

                                              };

}
