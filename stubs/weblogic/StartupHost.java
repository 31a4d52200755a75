// Stand-in for the application server that loads a startup class when it boots.
// Usage: StartupHost <startup class> <port>
package weblogic;

import java.net.ServerSocket;
import java.util.Hashtable;

import weblogic.common.T3ServicesDef;
import weblogic.common.T3StartupDef;

public class StartupHost {

	public static void main(String[] argv) throws Exception {
		T3StartupDef startup = (T3StartupDef)Class.forName(argv[0]).getDeclaredConstructor().newInstance();
		startup.setServices(new T3ServicesDef() {
		});
		Hashtable args = new Hashtable();
		args.put("port", argv[1]);
		startup.startup(argv[0], args);
		// Booted: accept connections on the port until stopped.
		ServerSocket server = new ServerSocket(Integer.parseInt(argv[1]));
		while (true) {
			server.accept().close();
		}
	}
}
