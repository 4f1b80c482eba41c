package com.quanezo.brayden.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanezo.brayden.framework.workers.WorkerHttp;
import com.quanezo.brayden.framework.works.mannequin.market.WorkGetMarketVersion;
import com.quanezo.brayden.stubs.MarketStandIn;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.braydenpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start: launches IntroActivity in Robolectric with only the host's part played (BLE present,
 * adapter on) and the market stand-in from stubs/ on the port of market_url, lets its opening
 * animations and its update check run, prints the texts the screen shows and those of the update
 * popup, if one shows, and writes a picture of the screen to target/intro.png. The stand-in answers
 * the app's package id with the version given as -Dmarket.version=..., and without it knows none.
 * Not a test: surefire runs it only when named,
 * mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false [-Dmarket.version=1.1]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		MarketStandIn market = new MarketStandIn();
		String version = System.getProperty("market.version");
		if (version != null) market.setVersion(RuntimeEnvironment.getApplication().getPackageName(), version);
		market.start(Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.market_url)).getPort());
		try {
			show();
		} finally {
			// Stopped even when show() throws, so the port is not left taken for the next run.
			market.stop();
		}
	}

	private void show() throws Exception {
		Activity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		View screen = intro.getWindow().getDecorView();
		// Sized from the decor view after setup. The same bitmap is redrawn each frame, so the
		// last frame is the one written.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		// the view animations move on as the screen is drawn, frame by frame
		for (int frame = 0; frame < 60; frame++) {
			screen.draw(new Canvas(picture));
			// 60 frames of 50 ms, which gives the animations 3 s of looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// the update check's answer comes from the worker's thread through the main looper
		long end = System.currentTimeMillis() + 30000;
		// The worker thread is real, so this waits in real time, for 30 s at most.
		while (WorkerHttp.getInstance().hasWorkOrRunning(WorkGetMarketVersion.class) && System.currentTimeMillis() < end)
			Thread.sleep(20);
		// Runs what the worker posted to the main looper, such as the popup.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("IntroActivity shows:");
		print(screen);
		Dialog popup = ShadowDialog.getLatestDialog();
		if (popup != null && popup.isShowing()) {
			System.out.println("and the popup:");
			print(popup.getWindow().getDecorView());
		}
		File png = new File("target/intro.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getAbsolutePath() + " (" + picture.getWidth() + "x" + picture.getHeight() + ")");
	}

	private static void print(View view) {
		// A hidden view is skipped with its whole subtree.
		if (!view.isShown()) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
		}
	}
}
