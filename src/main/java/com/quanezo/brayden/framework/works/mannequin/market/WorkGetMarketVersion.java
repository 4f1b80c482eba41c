package com.quanezo.brayden.framework.works.mannequin.market;

import android.content.Context;

import com.quanezo.brayden.framework.application.MoaMoaApplication;
import com.quanezo.brayden.framework.protocol.Constants;
import com.quanezo.brayden.framework.worker.WorkWithSynch;
import com.quanezo.brayden.framework.workers.WorkerHttp;
import com.quanezo.braydenpro.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the market, at the address in R.string.market_url, for the version of this app's package
 * (GET market_url?id=package). The answer's body is the version text; any failure or a status
 * other than 200 leaves the version empty, so it never counts as newer.
 */
public class WorkGetMarketVersion extends WorkWithSynch {

	/**
	 * Starts empty, so getVersion has a value even when the request fails or never runs.
	 */
	String				version = "";

	public WorkGetMarketVersion() {
		super(WorkerHttp.class);
	}

	@Override
	public void doSynchWork() {
		// Uses the Application's Context, since this runs on the HTTP worker with no screen at
		// hand.
		Context context 			= MoaMoaApplication.getContext();
		HttpURLConnection connection = null;
		try {
			// The package name is URL-encoded so that every character in it survives the query
			// string.
			String url = context.getString(R.string.market_url)
					+ "?id=" + URLEncoder.encode(context.getPackageName(), Constants.UTF_8);
			connection = (HttpURLConnection) new URL(url).openConnection();
			// Without both timeouts, a server that never answers would hold the HTTP worker with
			// no limit.
			connection.setConnectTimeout(Constants.CONNECTION_TIME_OUT);
			connection.setReadTimeout(Constants.READ_TIME_OUT);

			if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(connection.getInputStream(), Constants.UTF_8));
				StringBuilder body = new StringBuilder();
				String line;
				// readLine drops the line breaks, so a body of several lines is joined without
				// separators.
				while ((line = reader.readLine()) != null) {
					body.append(line);
				}
				reader.close();
				version = body.toString().trim();
			}
		} catch (IOException e) {
			// Kept for the caller to see; the version stays empty.
			setException(e);
		} finally {
			if (connection != null) {
				// Runs on success and on failure alike, so the connection is always released.
				connection.disconnect();
			}
		}
	}

	/**
	 * Never null: empty when the market could not be asked or does not know the package.
	 */
	public String getVersion() { return version; }
}
