/*
 * Result screen that shows two or three result pages in a pager and pages through them
 * automatically. Each time the report worker stops a WorkGotoNextResultPage, the current page is
 * saved as a screenshot and the pager moves to the requested page. When the requested page equals
 * the page count, auto paging ends: a WorkMakeShare for all pages starts, the loading popup closes
 * and the pager returns to page 0. Listeners on the user's report worker and the HTTP worker live
 * from onCreate to onDestroy, and the HTTP side shows the share button once the share work stops.
 */
package com.quanezo.brayden.ui.common.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;

import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.framework.utils.ImageCaptureAndManage;
import com.quanezo.brayden.framework.worker.Work;
import com.quanezo.brayden.framework.worker.Worker;
import com.quanezo.brayden.framework.worker.WorkerResultListener;
import com.quanezo.brayden.framework.workers.WorkerHttp;
import com.quanezo.brayden.framework.works.mannequin.WorkGotoNextResultPage;
import com.quanezo.brayden.framework.works.mannequin.result.WorkMakeShare;
import com.quanezo.brayden.framework.works.mannequin.result.WorkMakeShareExcel;
import com.quanezo.brayden.ui.common.popup.PopupLoading;
import com.quanezo.brayden.ui.common.scenarios.BraydenUtils;
import com.quanezo.brayden.ui.common.scenarios.data.UserInfo;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.common.views.DetailedResultsByCycleFragment;
import com.quanezo.brayden.ui.common.views.DetailedResultsByEvaluationFragment;
import com.quanezo.brayden.ui.common.views.DetailedResultsInOverallFragment;
import com.quanezo.brayden.ui.common.views.PageView;
import com.quanezo.brayden.ui.common.views.ScrollLockViewPager;
import com.quanezo.braydenpro.R;

import java.io.File;
import java.util.ArrayList;

public class TrainingResultActivity extends MoaMoaBaseActivity {
	private Handler handler = new Handler();
	/**
	 * The same list object is passed to the pager adapter, so both see the same fragment instances
	 * in the same order.
	 */
	ArrayList<Fragment> listFragment = new ArrayList<Fragment>();
	private ScrollLockViewPager mViewPager;
	private PagerAdapter mPagerAdapter;
	private PageView pageView;
	/**
	 * True from start until the last page is captured. While true, back presses are ignored and
	 * page requests are followed.
	 */
	boolean isAutoPaging = true;
	PopupLoading popup;
	UserInfo userInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.student_training_result_activity);
		init();

		// Resolved after init so the listener goes on the report worker of the user this mode
		// selects.
		userInfo = getUserInfo();
		userInfo.getWorkerReport().addListener(workerResultListener, handler);
		WorkerHttp.getInstance().addListener(httpWorkResultListener, handler);
	}

	protected void init() {
		// Enabling only sets the flag. The disable branch uses mPagerAdapter and popup, which are
		// created further down in init, so calling with false here would fail.
		setEnableAutoPaging(true);
		MainMenu mainMenu = MainMenu.getInstance(From.FROM_AUTO);

		listFragment.add(new DetailedResultsInOverallFragment());
		listFragment.add(new DetailedResultsByEvaluationFragment());
		// The per-cycle page is added only when both pressure and breathe are enabled, so the
		// pager has 2 or 3 pages.
		if (mainMenu.isEnablePressure() && mainMenu.isEnableBreathe()) {
			listFragment.add(new DetailedResultsByCycleFragment());
		}

		mViewPager = (ScrollLockViewPager) findViewById(R.id.pager);
		mPagerAdapter = new PagerAdapter(getSupportFragmentManager(), listFragment);
		mViewPager.setAdapter(mPagerAdapter);

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int page) {
				// 이전버튼은 첫번째 화면에서만, 다음버튼은 마지막 화면에서만 감춘다.
				getBottomToolBar().setNextVisible(View.VISIBLE);
				getBottomToolBar().setPrevVisible(View.VISIBLE);
				// Example with 3 pages: page 2 hides next, page 0 hides prev, and page 1 shows
				// both. Both buttons are reset to visible first, so a hide from an earlier page
				// never lingers.
				if ((mPagerAdapter.getCount() - 1) == page) {
					getBottomToolBar().setNextVisible(View.INVISIBLE);
				} else if (page == 0) {
					getBottomToolBar().setPrevVisible(View.INVISIBLE);
				}
				pageView.setCurrentItem(page);
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

		pageView = (PageView) findViewById(R.id.page);
		pageView.setItemCount(mPagerAdapter.getCount());
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The page indicator is hidden on displays shorter than 1780 pixels.
		if (metrics.heightPixels < 1780) {
			pageView.setVisibility(View.GONE);
		}

		// 기존의 capture file을 지운다.
		FileMgr fileMgr = FileMgr.getInstance(getContext());
		// Old captures are deleted before new ones are written, one file per page index.
		fileMgr.deleteCaptureFile();

		// Shown until auto paging is disabled after the last page.
		popup = new PopupLoading(getContext(), getString(R.string.loading), 1.0f, null);
		popup.show();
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
		userInfo.getWorkerReport().removeListener(workerResultListener);
		WorkerHttp.getInstance().removeListener(httpWorkResultListener);
	}

	private class PagerAdapter extends FragmentStatePagerAdapter {
		/**
		 * The initial empty list is replaced by the constructor argument.
		 */
		ArrayList<Fragment> listFragment = new ArrayList<Fragment>();

		public PagerAdapter(FragmentManager fm, ArrayList<Fragment> listFragment) {
			super(fm);
			this.listFragment = listFragment;
		}

		@Override
		public Fragment getItem(int position) {
			// Returns the stored instance rather than a new fragment; FragmentStatePagerAdapter
			// calls this only when it must create the page.
			Fragment retFragment = listFragment.get(position);
			return retFragment;
		}

		@Override
		public int getCount() {
			return listFragment.size();
		}
	}

	private WorkerResultListener workerResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state == WorkState.Stop) {
				if (work instanceof WorkGotoNextResultPage) {
					WorkGotoNextResultPage theWork = (WorkGotoNextResultPage) work;
					int nextPage = theWork.getNextPage();
					// Requests that arrive after auto paging ends are ignored.
					if (isAutoPaging) {
						gotoNextPage(nextPage);
					}
				} else if (work instanceof WorkMakeShareExcel) {
					WorkMakeShareExcel excel = (WorkMakeShareExcel) work;
					// getContext returns this activity, so this calls this activity's own
					// shareExcel.
					MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
					activity.shareExcel();
				}
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Back does nothing while pages are still being captured.
		if (isAutoPaging == false) {
			super.onBackPressed();
		}
	}

	@Override
	public void goPrev() {
		super.goPrev();
		int current = mViewPager.getCurrentItem();
		// Stays on page 0 when already at the start; goNext likewise stops at the last page.
		if (current > 0) {
			current--;
			mViewPager.setCurrentItem(current, true);
		}
	}

	@Override
	public void goNext() {
		super.goNext();
		int current = mViewPager.getCurrentItem();
		if (current < (mViewPager.getAdapter().getCount() - 1)) {
			current++;
			mViewPager.setCurrentItem(current, true);
		}
	}

	@SuppressWarnings("unused")
	private void testShowCapture(int index) {
		FileMgr fileMgr = FileMgr.getInstance(getContext());
		String captureFilePathAndName = fileMgr.getCapureFilePathAndName(index);
		Intent intent = new Intent();
		intent.setAction(android.content.Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(captureFilePathAndName)), "image/png");
		startActivity(intent);
	}

	private void setEnableAutoPaging(boolean enable) {
		if (enable) {
			this.isAutoPaging = true;
		} else {
			this.isAutoPaging = false;
		}
		if (enable == false) { // disable
			// The share work is given the page count, matching the number of capture files
			// written.
			new WorkMakeShare(mPagerAdapter.getCount()).start();
			popup.dismiss();
		}
	}

	@Override
	public void share() {
		super.share();
		BraydenUtils.doShare(getContext(), userInfo);
	}

	@Override
	public void shareExcel() {
		super.share();
		BraydenUtils.doShareExcel(getContext(), userInfo);
	}

	private void gotoNextPage(final int nextPage) {
		// A zero delay still posts the work, so it runs after the current listener callback
		// returns, on the handler's thread.
		handler.postDelayed(new Runnable() {
			public void run() {
				int currentIndex = mViewPager.getCurrentItem();
				Fragment fragment = listFragment.get(currentIndex);
				View captureView = mViewPager;
				FileMgr fileMgr = FileMgr.getInstance(getContext());
				// The file name comes from the current page index, so each page overwrites only
				// its own capture.
				String captureFilePathAndName = fileMgr.getCapureFilePathAndName(currentIndex);
				ImageCaptureAndManage.saveScreenshot(getContext(), captureView, captureFilePathAndName);

				// Example with 3 pages: requests for 1 and 2 move forward after capturing pages 0
				// and 1. The request for 3 captures page 2, ends auto paging and jumps back to
				// page 0.
				if (nextPage == mPagerAdapter.getCount()) {
					setEnableAutoPaging(false);
					// Return to first page
					mViewPager.setCurrentItem(0, false);
				} else {
					mViewPager.setCurrentItem(nextPage, false);
				}
			}
		}, 0);
	}

	private WorkerResultListener httpWorkResultListener = new WorkerResultListener() {
		@Override
		public void OnWorkState(Worker worker, Work work, WorkState state) {
			if (state == WorkState.Stop) {
				// Once sharing material is ready, the bottom toolbar's share button is revealed.
				if (work instanceof WorkMakeShare) {
					WorkMakeShare share = (WorkMakeShare) work;
					getBottomToolBar().showBtnShare();
				}
			}
		}
	};

}
