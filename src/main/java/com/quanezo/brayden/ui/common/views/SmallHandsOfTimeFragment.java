/*
 * Compact variant of BigHandsOfTimeFragment. It inflates the small layout, supplies small timer
 * images and attaches the inherited listener to the beacon worker.
 */
package com.quanezo.brayden.ui.common.views;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.braydenpro.R;

public class SmallHandsOfTimeFragment extends BigHandsOfTimeFragment{
	


    private static String TAG = SmallHandsOfTimeFragment.class.getSimpleName();

	
	/**
	 * Eleven entries: indices 0 through 3 all share the 03 image, indices 4 through 9 map to
	 * images 04 through 09, and index 10 holds the 10over image. Any index must stay within 0 to
	 * 10, or an ArrayIndexOutOfBoundsException is thrown.
	 */
	int[] arrayImageResource = new int[]{
			R.drawable.train_handsofftimer_03_small, //START
			
			R.drawable.train_handsofftimer_03_small, 
			R.drawable.train_handsofftimer_03_small, 
			R.drawable.train_handsofftimer_03_small, //3

			R.drawable.train_handsofftimer_04_small, 
			R.drawable.train_handsofftimer_05_small, 	
			R.drawable.train_handsofftimer_06_small, 

			
			R.drawable.train_handsofftimer_07_small, 
			R.drawable.train_handsofftimer_08_small, 
			R.drawable.train_handsofftimer_09_small, //9
			R.drawable.train_handsofftimer_10over_small 
	};	


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(
	
									R.layout.small_hands_of_time_fragment, 
				
									container, false);
		
		init();
		return rootView;
	}

	@Override
	protected void doAddWorkerResultListener() {

		MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getActivity();
		// userInfo is resolved at registration time, and removal reuses it.
		userInfo = activity.getUserInfoFromParent(this);

        userInfo.getWorkerBeacon().addListener(workerResultListener, handler);

		
	}

	@Override
	protected void doRemoveWorkerResultListener() {
        userInfo.getWorkerBeacon().removeListener(workerResultListener);
	}

}
