/*
 * Stand-in for the app market's version service, which this project cannot reach. Written for this
 * project; tests run it, the app never does. It answers
 *   GET /version?id=<package id>
 * with the version text set for that package id (200, text/plain, UTF-8), and 404 otherwise.
 */
package com.quanezo.brayden.stubs;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * A small HTTP server on 127.0.0.1 and a free port that tells the version set for a package id.
 * Requests are answered one at a time, each on a connection of its own.
 */
public class MarketStandIn {
	private static final int READ_TIMEOUT_MS = 5000;

	private final Map<String, String> versions = new HashMap<String, String>();
	private ServerSocket serverSocket;

	/**
	 * Sets the version answered for the package id.
	 */
	public void setVersion(String packageId, String version) {
		synchronized (versions) {
			versions.put(packageId, version);
		}
	}

	/**
	 * Starts listening on the given port (0 for a free one) and returns the base address,
	 * "http://127.0.0.1:<port>".
	 */
	public synchronized String start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		final ServerSocket listening = serverSocket;
		final Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				serve(listening);
			}
		}, "MarketStandIn");
		thread.setDaemon(true);
		thread.start();
		return getAddress();
	}

	/**
	 * The base address, "http://127.0.0.1:<port>".
	 */
	private String getAddress() {
		return "http://127.0.0.1:" + serverSocket.getLocalPort();
	}

	/**
	 * Stops listening; a request made afterwards finds no server, as when the market is down.
	 */
	public synchronized void stop() {
		if (serverSocket == null)
			return;
		try {
			serverSocket.close();
		} catch (IOException e) {
			// closed anyway
		}
		serverSocket = null;
	}

	private void serve(ServerSocket listening) {
		while (true) {
			final Socket socket;
			try {
				socket = listening.accept();
			} catch (IOException e) {
				return; // stopped
			}
			try {
				socket.setSoTimeout(READ_TIMEOUT_MS);
				answer(socket);
			} catch (IOException e) {
				// the client went away; serve the next one
			} finally {
				try {
					socket.close();
				} catch (IOException e) {
					// nothing left to do with it
				}
			}
		}
	}

	private void answer(Socket socket) throws IOException {
		final BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "ISO-8859-1"));
		final String requestLine = in.readLine();
		// The headers are read up to the blank line and ignored.
		String header = in.readLine();
		while (header != null && header.length() > 0)
			header = in.readLine();

		String version = null;
		if (requestLine != null) {
			final String[] parts = requestLine.split(" ");
			if (parts.length >= 2 && parts[0].equals("GET")) {
				final String packageId = packageIdOf(parts[1]);
				if (packageId != null) {
					synchronized (versions) {
						version = versions.get(packageId);
					}
				}
			}
		}

		final OutputStream out = socket.getOutputStream();
		final byte[] body = (version != null ? version : "Not Found").getBytes("UTF-8");
		final String head = (version != null ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\n"
				+ "Content-Type: text/plain; charset=UTF-8\r\n"
				+ "Content-Length: " + body.length + "\r\n"
				+ "Connection: close\r\n\r\n";
		out.write(head.getBytes("ISO-8859-1"));
		out.write(body);
		out.flush();
	}

	/**
	 * The decoded id parameter of a "/version?..." target, or null for any other target.
	 */
	private static String packageIdOf(String target) throws UnsupportedEncodingException {
		final int query = target.indexOf('?');
		if (query < 0 || !target.substring(0, query).equals("/version"))
			return null;
		for (String parameter : target.substring(query + 1).split("&")) {
			if (parameter.startsWith("id="))
				return URLDecoder.decode(parameter.substring(3), "UTF-8");
		}
		return null;
	}
}
