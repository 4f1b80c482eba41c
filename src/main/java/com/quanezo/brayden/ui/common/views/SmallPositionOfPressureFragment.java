package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.framework.protocol.mannequin.POSITION_OF_PRESSURE;
import com.quanezo.brayden.framework.utils.ByAnimationUtils;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

/**
 * Compact variant of BigPositionOfPressureFragment. It listens on the beacon worker and overrides
 * update to draw the small position images, shown statically for NOTHING and animated otherwise.
 */
public class SmallPositionOfPressureFragment extends BigPositionOfPressureFragment {

    /**
     * Set only when the listener is added, so removal relies on that earlier call.
     */
    UserInfo userInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(
                R.layout.small_position_of_pressure_fragment, container, false);

        init();
        return rootView;
    }

	@Override
	protected void doAddWorkerResultListener() {

        MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
        userInfo = activity.getUserInfoFromParent(this);

        userInfo.getWorkerBeacon().addListener(workerResultListener, handler);

	}

	@Override
	protected void doRemoveWorkerResultListener() {

        userInfo.getWorkerBeacon().removeListener(workerResultListener);
	}


    @Override
    protected void update() {
        // When disabled, nothing is redrawn; the inherited values remain for the next enabled
        // update.
        if(isEnable()) {

            // The empty-string concatenation turns the number into text, so setText is given a
            // string rather than a resource id.
            debug_position_of_pressure.setText(""+debugPositionOfPressure);

            POSITION_OF_PRESSURE p = POSITION_OF_PRESSURE.valueOf(positionOfPressure);

            // NOTHING is drawn as a plain background without animation.
            if(p == POSITION_OF_PRESSURE.NOTHING){
                position_of_pressure.setBackgroundResource(p.getImageSmallId());
            }
            else {
                // Other positions animate their small image, and the empty finish callback means
                // nothing follows the animation.
                ByAnimationUtils.startAnimation(
                        position_of_pressure,
                        p.getImageSmallId(),
                        new ByAnimationUtils.IAnimationFinishListener() {

                            @Override
                            public void onAnimationFinished() {
                            }
                        }
                );
            }
        }

    }
}
