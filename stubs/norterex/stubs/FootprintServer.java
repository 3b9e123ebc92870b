/*
 * Stand-in for the server that receives crash footprints, which can not be had: an HTTP server on
 * this machine that stores the body of each POST it gets as a file footprint-*.txt in a directory.
 * Start: java -cp target/norterex-6.0.jar norterex.stubs.FootprintServer [PORT [DIRECTORY]]
 * (default 8765 and ./footprints), then start the program with
 * -Dnorterex.bugReport.url=http://127.0.0.1:PORT/
 */
package norterex.stubs;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class FootprintServer {
	private final HttpServer server;
	private final File directory;

	public FootprintServer (InetSocketAddress address, File directory) throws IOException {
		this.directory = directory;
		server = HttpServer.create (address, 0);
		server.createContext ("/", this::receive);
		server.start ();
	}

	public int getPort () {
		return server.getAddress ().getPort ();
	}

	public void stop () {
		server.stop (0);
	}

	private void receive (HttpExchange exchange) throws IOException {
		final byte[] body = exchange.getRequestBody ().readAllBytes ();
		if ("POST".equals (exchange.getRequestMethod ())) {
			Files.write (File.createTempFile ("footprint-", ".txt", directory).toPath (), body);
			exchange.sendResponseHeaders (200, 3);
			exchange.getResponseBody ().write ("OK\n".getBytes ());
		} else
			exchange.sendResponseHeaders (405, -1);
		exchange.close ();
	}

	public static void main (String[] args) throws IOException {
		final int port = args.length > 0 ? Integer.parseInt (args[0]) : 8765;
		final File directory = new File (args.length > 1 ? args[1] : "footprints").getAbsoluteFile ();
		directory.mkdirs ();
		new FootprintServer (new InetSocketAddress ("127.0.0.1", port), directory);
		System.out.println ("Storing crash footprints in " + directory + "; report URL http://127.0.0.1:" + port + "/");
	}
}
