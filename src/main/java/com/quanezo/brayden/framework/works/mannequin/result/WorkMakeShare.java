/*
 * Builds one combined share image from the temporary captures and saves it as TEMP_CAPTURE,
 * running on the HTTP worker. Each capture is loaded from its FileMgr slot and merged pairwise
 * with combineImages, and the result is written back with saveImage.
 */
package com.quanezo.brayden.framework.works.mannequin.result;

import android.content.Context;
import android.graphics.Bitmap;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.framework.utils.ImageCaptureAndManage;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerHttp;

public class WorkMakeShare extends WorkWithSynch {
	/**
	 * Log tag, unused in the shown code.
	 */
	private static String TAG = WorkMakeShare.class.getSimpleName();

	public WorkMakeShare(int countImg) {
		super(WorkerHttp.class);
		countImage = countImg;
	}
	
	/**
	 * Number of captures to merge, set once in the constructor.
	 */
	int countImage;
	
	@Override
	public void doSynchWork() {
		Context context = MoaMoaApplication.getContext();
		// Only exactly 2 takes the two-capture path; any other count, such as 3, 1 or 0, goes to
		// the three-capture branch.
		if(countImage ==2) {
			Bitmap bitmap1 = ImageCaptureAndManage.loadImage(context, FileMgr.TEMP_CAPTURE1);
			Bitmap bitmap2 = ImageCaptureAndManage.loadImage(context, FileMgr.TEMP_CAPTURE2);
			Bitmap bitmap = ImageCaptureAndManage.combineImages(bitmap1, bitmap2);
			ImageCaptureAndManage.saveImage(context, bitmap, FileMgr.TEMP_CAPTURE);
		} else {
			Bitmap bitmap1 = ImageCaptureAndManage.loadImage(context, FileMgr.TEMP_CAPTURE1);
			Bitmap bitmap2 = ImageCaptureAndManage.loadImage(context, FileMgr.TEMP_CAPTURE2);
			Bitmap bitmap3 = ImageCaptureAndManage.loadImage(context, FileMgr.TEMP_CAPTURE3);
			// Captures 1 and 2 are joined first, and that result is then joined with capture 3.
			Bitmap igm1 = ImageCaptureAndManage.combineImages(bitmap1, bitmap2);
			Bitmap bitmap = ImageCaptureAndManage.combineImages(igm1, bitmap3);
			ImageCaptureAndManage.saveImage(context, bitmap, FileMgr.TEMP_CAPTURE);
		}
	}
}
