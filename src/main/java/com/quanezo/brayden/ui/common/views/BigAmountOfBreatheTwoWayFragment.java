/*
 * Shows the last two breaths side by side as two weighted bars. Each bar has its own calibrated
 * range marker and turns red when its breath exceeds the upper calibration value, green otherwise.
 * The breath's index by cycle chooses the side: index 0 writes the left fields and any other index
 * writes the right ones, so each side keeps its value until a breath with its index arrives.
 * onStart reads the address, redraws, and subscribes to WorkerBeacon; onStop unsubscribes.
 * update() reads all four amount fields and the calibration each time and rewrites every weight.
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

public class BigAmountOfBreatheTwoWayFragment extends BaseFragment implements BreatheMode{

    View             rootView;
    /**
     * Built with the no-argument constructor, so it is bound to the creating thread's looper;
     * WorkerBeacon receives it along with the listener.
     */
    Handler          handler   = new Handler();
    UserInfo         userInfo;
    String           address;

    /**
     * Raw value of the latest breath on either side, shown in the debug text.
     */
    int debugAmountOfBreathe;

    TextView         debug_amount_of_breathe;
    View             amount_of_breathe_left;
    View             amount_of_breathe_left_line;
    View             amount_of_breathe_opposite_left;
    View             amount_of_breathe_opposite_left_line;
    View             amount_of_breathe_right;
    View             amount_of_breathe_right_line;
    View             amount_of_breathe_opposite_right;
    View             amount_of_breathe_opposite_right_line;
    

    /**
     * Each side has a filled and an empty weight; 0 and 100 give two empty bars before the first
     * result.
     */
    int              amountOfBreatheLeft         = 0;
    int              amountOfBreatheOppositeLeft = 100;
    int              amountOfBreatheRight         = 0;
    int              amountOfBreatheOppositeRight = 100;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.big_amount_of_breathe_two_way_fragment, container, false);

        init();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The cast throws ClassCastException if the host activity is not a MoaMoaBaseActivity.
        MoaMoaBaseActivity baseActivity = (MoaMoaBaseActivity) getActivity();
        userInfo = baseActivity.getUserInfo();

        // Set before update() and before the listener is added, because both fetch the calibration
        // by this address.
        address = userInfo.getMac();

        update();

        // Paired with the removal in onStop, so results arrive only while the fragment is started.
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
		amount_of_breathe_opposite_left = rootView.findViewById(R.id.amount_of_breathe_opposite_left);
        amount_of_breathe_left = rootView.findViewById(R.id.amount_of_breathe_left);    
        amount_of_breathe_opposite_right = rootView.findViewById(R.id.amount_of_breathe_opposite_right);
        amount_of_breathe_right = rootView.findViewById(R.id.amount_of_breathe_right);          
        
        amount_of_breathe_opposite_left_line = rootView.findViewById(R.id.amount_of_breathe_opposite_left_line);
        amount_of_breathe_left_line = rootView.findViewById(R.id.amount_of_breathe_left_line);       
        amount_of_breathe_opposite_right_line = rootView.findViewById(R.id.amount_of_breathe_opposite_right_line);
        amount_of_breathe_right_line = rootView.findViewById(R.id.amount_of_breathe_right_line);   
        
        // The raw number is visible only in bugging mode; GONE removes its space from the layout.
        if (BraydenUtils.isBuggingMode()) {
            debug_amount_of_breathe.setVisibility(View.VISIBLE);
        } else {
            debug_amount_of_breathe.setVisibility(View.GONE);
        }

        // Runs before onStart, so address has not been assigned yet for this call.
        update();

        initEnable(rootView);
    }

    private void update() {
        if (!isEnable()) return;
        MannequinCalibrationMgr mMgr = MannequinCalibrationMgr.getInstance(getActivity(), address);
        MannequinCalibration calibration =  mMgr.getMannequinCalibration(address);
        
        debug_amount_of_breathe.setText(debugAmountOfBreathe + "");
        
        // Weights take effect only after the params are passed back through setLayoutParams, which
        // requests a new layout.
        LinearLayout.LayoutParams params1 = (LinearLayout.LayoutParams) amount_of_breathe_left.getLayoutParams();
        params1.weight = amountOfBreatheLeft;
        amount_of_breathe_left.setLayoutParams(params1);
        
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) amount_of_breathe_opposite_left.getLayoutParams();
        params2.weight = amountOfBreatheOppositeLeft;        
        amount_of_breathe_opposite_left.setLayoutParams(params2);
        
        // The left marker splits at rXml out of rYml: with rXml 500 and rYml 700 the parts get 500
        // and 200, placing the split at 5/7 of the row if they are its only weighted children.
        LinearLayout.LayoutParams params3 = (LinearLayout.LayoutParams) amount_of_breathe_left_line.getLayoutParams();
        params3.weight = calibration.getrXml();        
        amount_of_breathe_left_line.setLayoutParams(params3);
        
        LinearLayout.LayoutParams params4 = (LinearLayout.LayoutParams) amount_of_breathe_opposite_left_line.getLayoutParams();

        params4.weight = calibration.getrYml() - calibration.getrXml() ;
        amount_of_breathe_opposite_left_line.setLayoutParams(params4);
       
        // There are only two colours and no lower band here: a breath equal to rYml stays green,
        // one above it turns red.
        if(amountOfBreatheLeft > calibration.getrYml()){
            amount_of_breathe_left.setBackgroundResource(R.drawable.red);
        }else{
            amount_of_breathe_left.setBackgroundResource(R.drawable.green);
        }
        
        // The right side repeats the left steps with the right fields, using the same calibration
        // values for its marker.
        LinearLayout.LayoutParams params5 = (LinearLayout.LayoutParams) amount_of_breathe_right.getLayoutParams();
        params5.weight = amountOfBreatheRight;
        amount_of_breathe_right.setLayoutParams(params5);
        
        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) amount_of_breathe_opposite_right.getLayoutParams();
        params6.weight = amountOfBreatheOppositeRight;        
        amount_of_breathe_opposite_right.setLayoutParams(params6);
    
        LinearLayout.LayoutParams params7 = (LinearLayout.LayoutParams) amount_of_breathe_right_line.getLayoutParams();
        params7.weight = calibration.getrXml();        
        amount_of_breathe_right_line.setLayoutParams(params7);
        
        LinearLayout.LayoutParams params8 = (LinearLayout.LayoutParams) amount_of_breathe_opposite_right_line.getLayoutParams();

        params8.weight = calibration.getrYml() - calibration.getrXml() ;
        amount_of_breathe_opposite_right_line.setLayoutParams(params8);
        
        if(amountOfBreatheRight > calibration.getrYml()){
            amount_of_breathe_right.setBackgroundResource(R.drawable.red);
        }else{
            amount_of_breathe_right.setBackgroundResource(R.drawable.green);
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
                                                              // Both the breath value and its index by cycle come
                                                              // from getResparationData(), not from the real-time
                                                              // data the one-way fragment reads.
                                                              debugAmountOfBreathe = theWork.getResparationData().getBreathe();
                                                              int idx = theWork.getResparationData().getBreatheIndexByCycle();
                                                              // With rYml 700, a breath of 500 at index 0 sets the
                                                              // left side to 500 against 200; a later breath of
                                                              // 750 at index 1 sets the right side to 750 against
                                                              // 0 and leaves the left side unchanged.
                                                              if(idx == 0){
                                                                  amountOfBreatheLeft = debugAmountOfBreathe;
                                                                  // The empty part is what remains up to rYml, forced
                                                                  // to 0 at or above rYml so the weight cannot be
                                                                  // negative.
                                                                  amountOfBreatheOppositeLeft = calibration.getrYml() - amountOfBreatheLeft;
                                                                  if(amountOfBreatheLeft >= calibration.getrYml()){
                                                                      amountOfBreatheOppositeLeft = 0;
                                                                  }                                                                  
                                                              }else{
                                                                  // Any index other than 0 lands here, including
                                                                  // values above 1.
                                                                  amountOfBreatheRight = debugAmountOfBreathe;
                                                                  amountOfBreatheOppositeRight = calibration.getrYml() - amountOfBreatheRight;
                                                                  if(amountOfBreatheRight >= calibration.getrYml()){
                                                                      amountOfBreatheOppositeRight = 0;
                                                                  }   
                                                              }
                                                              // Both sides are redrawn even though only one of
                                                              // them changed.
                                                              update();
                                                          }
                                                      }

                                                  }

                                              };

}
