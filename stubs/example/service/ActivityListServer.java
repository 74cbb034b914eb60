// Replacement for the activity-list web service that ActivityXML posts to, which can't be had:
// a small HTTP server that answers a POST on its path with an <activityList> of the activities in
// the data file it is given at start (one a line, seven tab-separated fields).
package example.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ActivityListServer implements HttpHandler {
	public static final String PATH = "/ProtectLiver/Service/GetActivityList.ashx";
	private static final String[] FIELDS = { "subject", "description", "startDate", "endDate", "location", "target", "remark" };
	private final Path dataFile;

	private ActivityListServer(Path dataFile) {
		this.dataFile = dataFile;
	}

	/** Starts serving dataFile on the loopback address at port. */
	public static HttpServer start(int port, Path dataFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(PATH, new ActivityListServer(dataFile));
		server.start();
		return server;
	}

	/** java example.service.ActivityListServer PORT DATA_FILE */
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), Paths.get(args[1]));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		exchange.getRequestBody().readAllBytes();
		if (!"POST".equals(exchange.getRequestMethod())) {
			exchange.sendResponseHeaders(405, -1);
			exchange.close();
			return;
		}
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<activityList>\n");
		for (String line : Files.readAllLines(dataFile, StandardCharsets.UTF_8)) {
			if (line.isEmpty() || line.startsWith("#"))
				continue;
			String[] values = line.split("\t", -1);
			xml.append("  <activity>\n");
			for (int i = 0; i < FIELDS.length; i++) {
				String value = i < values.length ? escape(values[i]) : "";
				xml.append("    <").append(FIELDS[i]).append('>').append(value).append("</").append(FIELDS[i]).append(">\n");
			}
			xml.append("  </activity>\n");
		}
		byte[] body = xml.append("</activityList>\n").toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
