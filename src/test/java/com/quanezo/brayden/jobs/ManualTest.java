/*
 * Clicks the intro's manual button and checks the intent it starts. It must be a VIEW of type
 * application/pdf on a file URI, and the file must carry the manual's asset name and the same
 * bytes as the asset.
 */
package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.ui.intro.activities.IntroActivity;
import com.quanezo.braydenpro.R;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

/** The top bar's manual button copies the bundled PDF and asks a viewer to open the copy. */
public class ManualTest extends AppTest {
	@Test
	public void manualButtonOpensCopiedPdf() throws Exception {
		IntroActivity intro = start(IntroActivity.class);
		intro.findViewById(R.id.btnManual).performClick();
		// getNextStartedActivity takes the intent the button started, and the path of its file URI
		// is then read back from disk.
		Intent view = shadowOf(intro).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		assertEquals("file", view.getData().getScheme());
		File copy = new File(view.getData().getPath());
		assertEquals(app.getString(R.string.manual), copy.getName());
		// Comparing byte for byte with the asset named by R.string.manual shows a whole copy, not
		// only a file of the right name.
		assertArrayEquals(IOUtils.toByteArray(app.getAssets().open(app.getString(R.string.manual))),
				Files.readAllBytes(copy.toPath()));
	}
}
