/*
 * A screen that lists training history records from a local database, sorted by name, date or
 * score, and lets the user check all records and delete the checked ones. Sorting state sits on
 * the three header buttons: the checked state picks the column and the view tag holds the
 * direction. getQuery() turns these into a query resource id. Loading and deleting run as Work
 * objects whose completion reaches mBeaconWorkResultListener, registered with WorkerHistory in
 * onCreate and removed in onDestroy. While a work runs, a wait popup is shown, and the listener
 * hides it. Sort changes and check-all changes requery synchronously through reload().
 */
package com.quanezo.brayden.ui.history.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.HistoryVO;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerHistory;
import com.quanezo.brayden.framework.works.mannequin.history.WorkHistoryDeleteChecked;
import com.quanezo.brayden.framework.works.mannequin.history.WorkLoadHistoryList;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.common.activities.identify.AppRoot;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.popup.PopupWait;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.history.adapters.HistoryListAdapter;
import com.quanezo.braydenpro.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryActivity extends MoaMoaBaseActivity implements AppRoot {
	private final String TAG = HistoryActivity.class.getSimpleName();

	/**
	 * Created while the activity is constructed on the main thread, so it is bound to the main
	 * looper.
	 */
	private Handler handler = new Handler();
	
	private HistoryListAdapter listAdapter;
	private ListView listView;
	CheckedTextView btnName;
	CheckedTextView btnDate;
	CheckedTextView btnScore;
	CheckBox btnAllCheck;
	
	/**
	 * The adapter holds this same list, so it is only cleared and refilled, never replaced.
	 */
	private ArrayList<HistoryVO> listData = new ArrayList<HistoryVO>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.history_activity);

		WorkerHistory.getInstance().addListener(mBeaconWorkResultListener, handler);

		init();
	}

	
	@Override
	public void onStart() {
		super.onStart();
	}

	
	@Override
	public void onStop() {
		super.onStop();
	}	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		WorkerHistory.getInstance().removeListener(mBeaconWorkResultListener);
	}
	
	
	private void init() {
		// setting listview
		listAdapter = new HistoryListAdapter(this, listData);
		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(listAdapter);

		
		// setting button (sortings)
		btnName = (CheckedTextView) findViewById(R.id.btnName);
		btnName.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// off
				btnDate.setChecked(false);
				btnScore.setChecked(false);
				
				// toggle
				toggleQuery(btnName);
				toggleQuery(btnDate);
				toggleQuery(btnScore);
				
				// on
				btnName.setChecked(true);

				setBackgroundForCheckTextView(btnName);
				setBackgroundForCheckTextView(btnDate);
				setBackgroundForCheckTextView(btnScore);				
				
				// requery
				reload();
			}
		});
		
		btnDate  = (CheckedTextView) findViewById(R.id.btnDate);
		btnDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			
				// off
				btnName.setChecked(false);
				btnScore.setChecked(false);
				
				// toggle
				toggleQuery(btnName);
				toggleQuery(btnDate);
				toggleQuery(btnScore);
				
				// on
				btnDate.setChecked(true);
				
				setBackgroundForCheckTextView(btnName);
				setBackgroundForCheckTextView(btnDate);
				setBackgroundForCheckTextView(btnScore);				
				
				// requery
				reload();
			}
		});

		btnScore  = (CheckedTextView) findViewById(R.id.btnScore);
		btnScore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// off
				btnName.setChecked(false);
				btnDate.setChecked(false);
				
				// toggle
				toggleQuery(btnName);
				toggleQuery(btnDate);
				toggleQuery(btnScore);
				
				// on
				btnScore.setChecked(true);
				
				setBackgroundForCheckTextView(btnName);
				setBackgroundForCheckTextView(btnDate);
				setBackgroundForCheckTextView(btnScore);
				
				// requery
				reload();
			}
		});

		btnAllCheck = (CheckBox) findViewById(R.id.btnAllCheck);
		btnAllCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				setAllCheck(isChecked);
				reload();
			}
		});

		View layoutBtnAllCheck = findViewById(R.id.layoutBtnAllCheck);
		layoutBtnAllCheck.setClickable(true);
		layoutBtnAllCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// performClick toggles the checkbox, which fires its change listener.
				btnAllCheck.performClick();
			}
		});

		View btnDelete = findViewById(R.id.btnDelete);
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PopupConfirmCancel popup = new PopupConfirmCancel(getContext(), getString(R.string.confirm), getString(R.string.confirm_delete_history), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Only the positive button starts the deletion; cancelling does
							// nothing.
							if(which == DialogInterface.BUTTON_POSITIVE){
								delete();
							}
						}
					}
				);
				popup.show();
			}
		});

		// init
		btnName.setChecked(false);
		btnDate.setChecked(true);
		btnScore.setChecked(false);

		btnName.setTag(SORT.ASCENDING);
		btnDate.setTag(SORT.ASCENDING);
		btnScore.setTag(SORT.ASCENDING);
		
		
		toggleQuery(btnName);
		// btnDate is the only checked button, so only its tag flips. The screen starts sorted by
		// date, descending.
		toggleQuery(btnDate);
		toggleQuery(btnScore);
		
		
		setBackgroundForCheckTextView(btnName);
		setBackgroundForCheckTextView(btnDate);
		setBackgroundForCheckTextView(btnScore);
		
		// start with all entries unchecked
		setAllCheck(false);
		
		showPopupWait();
		
		int query = getQuery();
		new WorkLoadHistoryList(query).start();
	}

	private void delete() {
		showPopupWait();
		
		new WorkHistoryDeleteChecked().start();
	}
	

	public void setAllCheck(boolean isChecked) {
		// Runs the update_check_all_from_history statement with is_check set to 1 or 0. The list
		// shows the change only after reload().
		DbManager db = DbManager.getInstanceInFile(getContext(), BraydenUtils.HISTORY_DB_ID);
		Map<String, Object> param = new HashMap<String, Object>();
		
		param.put("is_check", isChecked? 1 : 0);
		
		db.execute(R.string.update_check_all_from_history, param);
	}
	
	
	public void reload() {
		// If the row count is unchanged, notifyDataSetChanged refreshes rows in place. Otherwise
		// the adapter is invalidated.
		int wasCountOfList = listData.size();
		
		DbManager db = DbManager.getInstanceInFile(getContext(), BraydenUtils.HISTORY_DB_ID);
		Map<String, Object> param = new HashMap<String, Object>();
		List<HistoryVO> listTemp = new ArrayList<HistoryVO>();

		int query = getQuery();
		listTemp = db.executeForBeanList(query, param, HistoryVO.class);


		listData.clear();
		listData.addAll(listTemp);
		
		if(wasCountOfList == listData.size()){
			listAdapter.notifyDataSetChanged();
		}else{
			listAdapter.notifyDataSetInvalidated();
		}
	}
	
	private void reloadWhenDelete() {
		DbManager db = DbManager.getInstanceInFile(getContext(), BraydenUtils.HISTORY_DB_ID);
		Map<String, Object> param = new HashMap<String, Object>();
		List<HistoryVO> listTemp = new ArrayList<HistoryVO>();

		int query = getQuery();
		listTemp = db.executeForBeanList(query, param, HistoryVO.class);

		listData.clear();
		listData.addAll(listTemp);
		
		listAdapter.notifyDataSetInvalidated();
	}

	
	// sort
	private int getQuery() {
		int ret = R.string.select_history_by_sorting_name;
		
		// name
		if(btnName.isChecked()){
			if((SORT)btnName.getTag() == SORT.ASCENDING){
				ret = R.string.select_history_by_sorting_name;
			}else{
				ret = R.string.select_history_by_sorting_name_descending;
			}
		}
		
		// date
		if(btnDate.isChecked()){
			if((SORT)btnDate.getTag() == SORT.ASCENDING){
				ret = R.string.select_history_by_sorting_trainingStartTime;
			}else{
				ret = R.string.select_history_by_sorting_trainingStartTime_descending;
			}
		}
		
		// score
		if(btnScore.isChecked()){ 
			if((SORT)btnScore.getTag() == SORT.ASCENDING){
				ret = R.string.select_history_by_sorting_score;
			}else{
				ret = R.string.select_history_by_sorting_score_descending;
			}
		}
		
		return ret;
	}
	
	
	/**
	 * Flips the direction only for a checked button. Example: a checked button tagged ASCENDING
	 * becomes DESCENDING, while an unchecked one keeps its tag.
	 */
	private void toggleQuery(CheckedTextView view) {
		SORT sort = (SORT) view.getTag();

		if(view.isChecked()){
			if(sort == SORT.ASCENDING) sort = SORT.DESCENDING;
			else sort = SORT.ASCENDING;
		}
		view.setTag(sort);
	}
	
	
	private void setBackgroundForCheckTextView(CheckedTextView view){
		SORT sort = (SORT) view.getTag();

		// ASCENDING uses x_history_array, and any other direction uses x_history_array_up.
		if(sort == SORT.ASCENDING){
			view.setBackgroundResource(R.drawable.x_history_array);
		}else{
			view.setBackgroundResource(R.drawable.x_history_array_up);
		}
	}
	

	enum SORT {ASCENDING, DESCENDING};
	
	private WorkerResultListener mBeaconWorkResultListener = new WorkerResultListener() { 
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState workState) {
			// Only finished works are handled; other states are ignored.
			if(workState == WorkState.Stop){
				if(work instanceof WorkLoadHistoryList){
					WorkLoadHistoryList theWork = (WorkLoadHistoryList)work;
					
					List<HistoryVO> listTemp = theWork.getListHistoryVO();
					listData.clear();				
					listData.addAll(listTemp);
					
					listAdapter.notifyDataSetInvalidated();
					
					hidePopupWait();
				}
				
				if(work instanceof WorkHistoryDeleteChecked){
					if(btnAllCheck.isChecked()){
						// Unchecking fires the check-all listener, which clears every is_check in
						// the database and reloads, before reloadWhenDelete requeries again.
						btnAllCheck.setChecked(false);
					}
					reloadWhenDelete();
					hidePopupWait();
				}
			}
		}
	};
	
	
	PopupWait popupWait;
	
	private void showPopupWait(){
		// A new popup is made only if none is showing, so nested waits (for example a delete
		// during a load) share one popup.
		if(popupWait == null || !popupWait.isShowing()){
			popupWait = new PopupWait(getContext());
			popupWait.show();
		}
	}

	private void hidePopupWait(){
		if(popupWait != null && popupWait.isShowing()){
			popupWait.dismiss();
		}
		// Reset even if it was not showing, so the next showPopupWait creates a fresh popup.
		popupWait = null;
	}
}
