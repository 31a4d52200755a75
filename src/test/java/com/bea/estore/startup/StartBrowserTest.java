/*
 * Tests StartBrowser's startup the way the server calls it. The startup helper runs it with a
 * chosen os.name and port and captures what it prints. On Linux the output must hold the quoted
 * local URL. On a Windows name the test then listens on the port, waits for one connection, and
 * polls beaexec.log for a browser command naming that URL.
 */
package com.bea.estore.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Hashtable;

import org.junit.Test;

import weblogic.common.T3ServicesDef;

public class StartBrowserTest {

	// Calls startup as the server does, with os.name set to os for the call alone; returns what it printed.
	private String startup(String os, int port) throws Exception {
		String savedOs = System.getProperty("os.name");
		PrintStream savedOut = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		StartBrowser startBrowser = new StartBrowser();
		startBrowser.setServices(new T3ServicesDef() {
		});
		Hashtable args = new Hashtable();
		args.put("port", "" + port);
		System.setOut(new PrintStream(printed));
		System.setProperty("os.name", os);
		// Restoring in finally keeps a failed assertion or exception from leaving os.name and
		// standard output swapped for later tests.
		try {
			assertEquals("", startBrowser.startup("StartBrowser", args));
		}
		finally {
			System.setProperty("os.name", savedOs);
			System.setOut(savedOut);
		}
		return printed.toString();
	}

	private String url(int port) throws Exception {
		return "http://" + InetAddress.getLocalHost().getHostName() + ":" + port;
	}

	@Test
	public void printsUrl() throws Exception {
		String printed = startup("Linux", 7001);
		assertTrue(printed, printed.contains("point your browser"));
		assertTrue(printed, printed.contains("\"" + url(7001) + "\""));
	}

	@Test
	public void launchesBrowserOnWindowsOnceServerListens() throws Exception {
		File log = new File("beaexec.log");
		// Deleting any earlier log means an old run's command can't satisfy the poll below.
		log.delete();
		// Binding port 0 gets a free port; closing it lets the test listen on that port below.
		ServerSocket free = new ServerSocket(0);
		int port = free.getLocalPort();
		free.close();
		String printed = startup("Windows 10", port);
		assertTrue(printed, printed.contains("automatically launch"));
		ServerSocket server = new ServerSocket(port);
		server.setSoTimeout(10000);
		// Blocks until one client connects, failing with a timeout after 10 seconds.
		server.accept().close();
		server.close();
		String expected = "-target:browser -command:\"" + url(port) + "\"";
		String launched = "";
		// Up to 100 checks, 100 ms apart, give the log about 10 seconds to hold the command.
		for (int i = 0; i < 100 && !launched.contains(expected); i++) {
			Thread.sleep(100);
			if (log.exists()) {
				launched = new String(Files.readAllBytes(log.toPath()));
			}
		}
		assertTrue(launched, launched.contains(expected));
	}
}
