package com.quanezo.brayden.framework.application;

import android.app.Application;
import android.content.Context;

import com.quanezo.brayden.framework.utils.FileMgr;
import com.quanezo.brayden.ui.common.scenarios.MyProfileMgr;

/**
 * The application: keeps its Context for the code that has none at hand (works on the worker
 * threads among them) and creates the own profile's manager before the first screen needs it.
 */
public class MoaMoaApplication extends Application {

	/**
	 * Null until onCreate runs. Being the Application itself, it lives as long as the process, so
	 * this static field holds on to no screen.
	 */
	private static Context context;

	@Override
	public void onCreate() {
		super.onCreate();
		// Set before the managers below are created, so anything they reach through getContext
		// already sees it.
		context = this;
		// IntroActivity.onStart reaches MyProfileMgr.getInstance() without a Context, which is
		// null until this Context overload has run.
		MyProfileMgr.getInstance(this);
		// Copies the assets FileMgr hands on (the DFU package among them) before any screen asks for them.
		FileMgr.getInstance(this);
	}

	public static Context getContext() {
		return context;
	}
}
