package com.sollevik.shenyanzhiliao;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import apiserver.ApiServer;

import java.util.function.BooleanSupplier;

/**
 * Runs the stand-in API server from stubs/ once for the whole run and points HttpConstants at it,
 * unless -Dshenyanzhiliao.api names a server already.
 */
public class StubApi {
	public static ApiServer server;

	public static void start() throws Exception {
		// The server starts at most once per run. When -Dshenyanzhiliao.api is given, nothing
		// starts and server stays null.
		if (server == null && base() == null) {
			// Port 0 lets the system pick a free port.
			server = new ApiServer(0);
			// HttpConstants reads this property once, when the class loads, so this must run
			// before HttpConstants is first used.
			System.setProperty("shenyanzhiliao.api", "http://127.0.0.1:" + server.port() + ApiServer.ROOT);
		}
	}

	public static String base() {
		return System.getProperty("shenyanzhiliao.api");
	}

	/** Runs the body with the server stopped, then starts it again on the same port. */
	public static void down(Runnable body) throws Exception {
		// This needs the server started by start(). With an external API, server is null.
		int port = server.port();
		server.stop();
		try {
			body.run();
		} finally {
			// The server restarts in finally, so later tests get the same base even when the body
			// fails.
			server = new ApiServer(port);
		}
	}

	/** Runs the main looper until the condition holds, as answers from the server arrive. */
	public static void waitFor(BooleanSupplier done) {
		// The loop runs at most 2000 rounds of about 10 ms each, roughly 20 s, before the
		// assertion fails.
		for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		assertTrue("timed out", done.getAsBoolean());
	}
}
