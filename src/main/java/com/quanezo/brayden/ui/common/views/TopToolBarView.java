/*
 * A toolbar that inflates its own layout, decides from boolean XML attributes which icons and the
 * time view are shown, and connects three buttons to navigation. The settings and history buttons
 * open screens through the hosting MoaMoaBaseActivity. The manual button hands a PDF to an
 * external viewer. init() must run before init(context, attrs), because the attribute pass sets
 * visibility on the views that init() looks up.
 */
package com.quanezo.brayden.ui.common.views;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.ui.common.activities.MoaMoaBaseActivity;
import com.quanezo.brayden.ui.history.activities.HistoryActivity;
import com.quanezo.brayden.ui.intro.activities.SettingActivity;
import com.quanezo.braydenpro.R;

import java.io.File;

public class TopToolBarView extends LinearLayout {

	ImageView tvTitle;
	ImageView voiceGuide;
	View time;
	ImageView btnSetting;
	ImageView btnHistory;
	ImageView btnManual;
	boolean showTitle;
	boolean showTime;

	public TopToolBarView(Context context) {
		this(context, null);
	}

	public TopToolBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TopToolBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// In the layout editor nothing is inflated, so every child field stays null there.
		if (isInEditMode()) {
			return;
		}

		init();
		init(context, attrs);
	}

	/**
	 * The layout is inflated with attachToRoot true, so the returned view is this toolbar, and the
	 * lookups below search its new children.
	 */
	private void init() {
		// inflating main layout
		final View v = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.top_toolbar_view, this, true);

		// setting sub views
		tvTitle = (ImageView) v.findViewById(R.id.tvTitle);

		btnSetting  = (ImageView) v.findViewById(R.id.btnSetting);
		voiceGuide  = (ImageView) v.findViewById(R.id.voiceGuide);
		
		btnHistory  = (ImageView) v.findViewById(R.id.btnHistory);
		btnManual  = (ImageView) v.findViewById(R.id.btnManual);
		time = v.findViewById(R.id.time);

		// setting
		btnSetting.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each handler casts the context to MoaMoaBaseActivity, so the toolbar must be
				// inflated with such an activity as its context, or a click throws
				// ClassCastException.
				MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
				activity.gotoActivity(SettingActivity.class);
			}
		});

		// history
		btnHistory.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
				activity.gotoActivity(HistoryActivity.class);
			}
		});

		// manual: copy the bundled PDF and open it in a viewer
		btnManual.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				MoaMoaBaseActivity activity = (MoaMoaBaseActivity) getContext();
				FileMgr mgr = FileMgr.getInstance(activity);
				// The manual is copied again before its path is read, so the viewer opens the file
				// just written.
				mgr.deleteAndCopyManual();
				String fName = mgr.getManualFileName();
				
				File pdfFile = new File(fName);  

				Intent pdfIntent = new Intent(Intent.ACTION_VIEW);  
				pdfIntent.setDataAndType(Uri.fromFile(pdfFile), "application/pdf");  
				pdfIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);  
				activity.startActivity(pdfIntent);				
			}
		});
	}
	
	/**
	 * Each index is a position in the TitleBar styleable array: 1 title, 2 time, 3 settings, 4
	 * voice guide, 5 history, 6 manual.
	 */
	private void init(Context context, AttributeSet attrs) {
		// setting attributes (indices into R.styleable.TitleBar)
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
		setVisibility(tvTitle, a, 1);
		setVisibility(btnSetting, a, 3);
		setVisibility(voiceGuide, a, 4);
		setVisibility(time, a, 2);
		setVisibility(btnHistory, a, 5);
		setVisibility(btnManual, a, 6);
		a.recycle();
	}

	private void setVisibility(View view, TypedArray a, int index) {
		// A missing attribute reads as false, so any element not set true in XML is GONE and takes
		// no space.
		boolean isTrue = a.getBoolean(index, false);
		if(isTrue) view.setVisibility(View.VISIBLE);
		else view.setVisibility(View.GONE);
	}
	
	public void setTitle(String title) {
	}
	
	public void setTitle(Spanned htmlText) {
	}
	
	/**
	 * Takes a View visibility constant and overrides what the XML attribute chose.
	 */
	public void setVisibleSetting(int visible){
		btnSetting.setVisibility(visible);
		
	}
}
