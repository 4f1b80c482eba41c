/*
 * Loads a thinned set of the user's breath rows, sized to a given width. doSynchWork must run four
 * steps in order. It counts the rows and divides the count by the width to get a sampling step. It
 * fetches the breath-up rows and joins their min and max values into one comma-separated key
 * string. It then runs the sampling query with the user id, the step and that string, keeping the
 * rows for getArrayBreathe. Each step opens the user's database by its db id.
 */
package com.quanezo.brayden.framework.works.mannequin;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.db.DbManager;
import com.quanezo.brayden.framework.db.dvo.Count;
import com.quanezo.brayden.framework.protocol.mannequin.ResparationData;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.ui.common.scenarios.UartMgr;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.braydenpro.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkSelectBreatheSampling extends WorkWithSynch {
	List<ResparationData> arrayBreathe;
	String address;
	UserInfo userInfo;
	/**
	 * Divisor for the sampling step; it must be nonzero, or the integer division in getSampling
	 * throws ArithmeticException.
	 */
	int width;


	public WorkSelectBreatheSampling(UserInfo userInfo, int width) {
		super(userInfo.getWorkerReportClass());

		this.address = userInfo.getMac();
		this.userInfo = userInfo;
		this.width = width;
	}

	@Override
	public void doSynchWork() {
		// The count must come first, because the step derives from it.
		int count = getCount();

		int sampling = getSampling(count);

		List<ResparationData> listKeyResparationData = getListKeyResparationData();

		String inKey = makeInKey(listKeyResparationData);

		arrayBreathe = getSamplingData(sampling, inKey);
	}

	/**
	 * Two rows with min/max 10/20 and 30/40 build " 10 , 20 , 30 , 40 ,"; trimming the last
	 * character leaves " 10 , 20 , 30 , 40 ".
	 */
	private String makeInKey(List<ResparationData> listKeyResparationData) {
		// An empty list yields "0", so in_key is never an empty string.
		String retInKey = "0";
		if (listKeyResparationData.size() > 0) {
			StringBuilder sb = new StringBuilder();
			for (ResparationData resparationData : listKeyResparationData) {
				sb.append(" " + resparationData.getBreatheMin() + " ,");
				sb.append(" " + resparationData.getBreatheMax() + " ,");
			}
			// Removes the trailing comma that the loop adds after the last value.
			sb.setLength(sb.length() - 1);
			retInKey = sb.toString();
		}
		return retInKey;
	}

	private List<ResparationData> getListKeyResparationData() {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		DbManager  dbMgr = DbManager.getInstanceInFile(context, userInfo.getDbId());

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		// Runs the same query as WorkSelectBreatheUp, so the key values come from the same rows
		// that class loads.
		List<ResparationData> arrayResparationData = dbMgr.executeForBeanList(R.string.select_breathe_up_from_current_training, param, ResparationData.class);
		return arrayResparationData;
	}

	private List<ResparationData> getSamplingData(int sampling, String inKey) {
		Context context = MoaMoaApplication.getContext();
		UartMgr.getInstance(context);
		DbManager  dbMgr = DbManager.getInstanceInFile(context, userInfo.getDbId());

		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		param.put("sampling", sampling);
		param.put("in_key", inKey);
		List<ResparationData> arrayBreathe = dbMgr.executeForBeanList(R.string.select_breathe_from_sampling_current_training, param, ResparationData.class);
		return arrayBreathe;
	}

	/**
	 * Count 1000 with width 300 gives a step of 3, while count 200 gives 0, which is raised to 1
	 * so every row can be taken.
	 */
	private int getSampling(int count) {
		int sampliing = count / width;
		if (sampliing == 0) {
			sampliing = 1;
		}
		return sampliing;
	}

	/**
	 * Returns the total number of breath rows for the user, which is the input to the sampling
	 * step.
	 */
	private int getCount() {
		Context context = MoaMoaApplication.getContext();
		DbManager dbMgr = DbManager.getInstanceInFile(context, userInfo.getDbId());
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("user_id", userInfo.getUserId());
		Count count = dbMgr.executeForBean(R.string.count_breathe_from_current_training, param, Count.class);
		int retCount = count.getCount();
		return retCount;
	}

	public String getAddress() {
		return address;
	}

	public List<ResparationData> getArrayBreathe() {
		return arrayBreathe;
	}
}
