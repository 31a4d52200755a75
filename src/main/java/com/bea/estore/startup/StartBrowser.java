/*
 * Runs at server startup to print the local host and configured port where the tour can be viewed.
 * On Windows it also starts a background thread that tries a TCP connection to that port every
 * half second. Once a connection succeeds, the thread runs an external command that opens a
 * browser at that URL.
 */
package com.bea.estore.startup;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Hashtable;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3StartupDef;

/**
 * The no-argument instance acts as the startup hook, and the host/port instance is the polling
 * task run on its own thread.
 */
public class StartBrowser implements Runnable, T3StartupDef {

	private String port;
	private String host;
	private Socket socket;

	private static final boolean debug = false;
	/**
	 * Delay in milliseconds between connection attempts.
	 */
	private static int SLEEPTIME = 500;

	private T3ServicesDef services;

	public StartBrowser() {
	}

	public StartBrowser(String host, String port) {
		this.host = host;
		this.port = port;
	}

	// Polls until the server port accepts connections, then launches the browser.
	public void run() {
		boolean waiting = true;
		while (waiting) {
			try {
				// Connecting only tests whether the server is listening. Any exception here leads
				// to a sleep and another attempt.
				socket = new Socket(host, new Integer(port).intValue());
				socket.close();
				String []cmd = {"beaexec.exe", "-target:browser", "-command:\""+"http://"+host+":"+port+"\""};
				Process proc = null;
				try
				{
				    proc = Runtime.getRuntime().exec(cmd);
					proc.getInputStream().close();
					proc.getOutputStream().close();
					proc.getErrorStream().close();	
				}
				catch(IOException e)
				{
				}

				// This is set even when exec fails, so the loop ends after the first successful
				// connection.
				waiting = false; 
			}
			catch (Exception e) {
		
				try {
					Thread.sleep(SLEEPTIME);
				}
				catch (InterruptedException e2) {
				}
				finally {
					try {
						socket.close();
					}
					catch (Exception e3) {
					}
				}
			}
		}
	}

	public void setServices(T3ServicesDef services) {
			this.services = services;
	}

	public String startup(String name, java.util.Hashtable args) throws Exception {
		// The port stays a string and is used only for printing and for passing to the polling
		// task.
		String port = (String)args.get("port");
		String hostName = InetAddress.getLocalHost().getHostName();
		if( hostName == null ) hostName = "localhost";
		boolean showBrowser = false;
		String os = System.getProperty("os.name");
		// Only OS names containing "Windows" get the automatic browser launch.
		if(os.indexOf("Windows") != -1){
			System.out.println(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			System.out.println(" After the server has booted, your browser should \n automatically launch and point to " +
				"the WebLogic Server \n Tour running on this server. If your browser fails to \n launch, point your" +
				" browser to the URL \n \"http://"+hostName+":" +port+"\"");
			System.out.println(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			showBrowser = true;
		}
		else{
			System.out.println(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
			System.out.println(" After the server has booted, point your browser \n to the URL \"http://"+hostName+":" +port+"\" \n to view the WebLogic Server Tour running on this \n server.");
			System.out.println(" ~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~~");
		}
		if (showBrowser) {    
			Thread t = new Thread(new StartBrowser(hostName, port));
			t.start();
		}
		return "";
	}

}
