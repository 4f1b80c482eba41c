package com.quanezo.brayden.framework.protocol.https;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Makes the HTTP client that ProtocolMgr sends its requests with; plain http and https are both
 * registered by DefaultHttpClient, and the caller sets the timeouts on its params.
 */
public class HttpsFactory {

	public static HttpClient getNewHttpsClient() {
		// Each call makes a separate client with its own connection manager and default params.
		return new DefaultHttpClient();
	}
}
