package com.quanezo.brayden.jobs;

import static org.junit.Assert.assertNotNull;

import com.quanezo.brayden.host.AppTest;
import com.quanezo.brayden.host.StudentSession;

import org.junit.Test;

/** The student finds the mannequin, connects, passes the examination and reaches the menu. */
public class StudentConnectTest extends AppTest {
	@Test
	public void studentConnectsToMannequinAndReachesMainMenu() throws Exception {
		// connect() drives the scan, the link and the examination; only a non-null result is
		// checked here.
		assertNotNull(new StudentSession(this).connect());
	}
}
