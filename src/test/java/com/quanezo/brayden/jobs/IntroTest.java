package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;

import com.quanezo.brayden.framework.workers.WorkerHttp;
import com.quanezo.brayden.framework.works.mannequin.market.WorkGetMarketVersion;
import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.stubs.MarketStandIn;
import com.quanezo.brayden.ui.common.popup.PopupConfirmCancel;
import com.quanezo.brayden.ui.common.scenarios.menu.From;
import com.quanezo.brayden.ui.common.scenarios.menu.MainMenu;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.brayden.ui.intro.activities.SettingActivity;
import com.quanezo.brayden.ui.student.activities.StudentConnectMannequinActivity;
import com.quanezo.brayden.ui.teacher.activities.TeacherConnectMannequinActivity;
import com.quanezo.braydenpro.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

/** The start screen's two modes, its wake lock, and the update check against the market. */
public class IntroTest extends AppTest {
	private final MarketStandIn market = new MarketStandIn();

	/** Installed as 1.9, so a market 1.10 is newer by number though not as text. */
	@Before
	public void installAt19() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.9";
	}

	@After
	public void stopMarket() {
		market.stop();
	}

	@Test
	public void eachModeButtonOpensItsConnectScreen() {
		IntroActivity intro = start(IntroActivity.class);
		intro.findViewById(R.id.btnTeacher).performClick();
		next(intro, TeacherConnectMannequinActivity.class);
		assertFalse(MainMenu.getInstance(From.FROM_MENU).isStudent());
		intro.findViewById(R.id.btnStudent).performClick();
		next(intro, StudentConnectMannequinActivity.class);
		assertTrue(MainMenu.getInstance(From.FROM_MENU).isStudent());
	}

	/** The screen is kept on and bright only while the app's screen is shown. */
	@Test
	public void wakeLockIsHeldOnlyWhileTheScreenIsShown() {
		ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());
		intro.pause().stop();
		assertFalse(lock.isHeld());
		intro.start().resume();
		assertTrue(lock.isHeld());
	}

	/** The market down, then at the installed version, gives no popup; a newer one does, and its confirm opens the market. */
	@Test
	public void onlyANewerMarketVersionOffersTheUpdate() throws Exception {
		ActivityController<IntroActivity> intro = Robolectric.buildActivity(IntroActivity.class).setup();
		assertNull(checked());
		market.start(18080);
		market.setVersion(app.getPackageName(), "1.9");
		intro.stop().start();
		assertNull(checked());
		market.setVersion(app.getPackageName(), "1.10");
		intro.stop().start();
		openMarketFrom(checked(), intro.get());
	}

	/** SettingActivity's update button takes the same answer through its own listener. */
	@Test
	public void settingUpdateButtonOffersANewerVersion() throws Exception {
		market.start(18080);
		market.setVersion(app.getPackageName(), "1.10");
		SettingActivity setting = start(SettingActivity.class);
		setting.findViewById(R.id.btnUpdate).performClick();
		openMarketFrom(checked(), setting);
	}

	/** Waits until the market's answer has been handed to the listeners; the popup shown since then, if any. */
	private Dialog checked() throws Exception {
		Dialog before = ShadowDialog.getLatestDialog();
		waitFor(() -> !WorkerHttp.getInstance().hasWorkOrRunning(WorkGetMarketVersion.class));
		shadowOf(Looper.getMainLooper()).idle();
		Dialog d = ShadowDialog.getLatestDialog();
		return d == before || d == null || !d.isShowing() ? null : d;
	}

	private void openMarketFrom(Dialog popup, Activity screen) {
		assertTrue(popup instanceof PopupConfirmCancel);
		popup.findViewById(R.id.btn_yes).performClick();
		Intent market = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), market.getDataString());
	}
}
