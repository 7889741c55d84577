package com.zalrezo.elfin;

import com.zalrezo.payserver.PayServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/** Runs the pay-server stand-in on loopback around a class, so that the app's start-up check reaches it. */
public abstract class WithPayServer {

	private static PayServer server;

	@BeforeClass
	public static void startPayServer() throws Exception {
		// All tests of a subclass share this one server.
		server = PayServer.start();
	}

	@AfterClass
	public static void stopPayServer() {
		server.stop();
	}
}
