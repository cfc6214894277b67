/*
 * Stand-in for the app's HTTP API (HttpConstants), which can't be had here. It answers the four
 * calls from the data in stubs/api/data.json: NewsList pages through the articles stored for a
 * title, Get_Config answers the config, Get_SingJob the consultation address for a title (a
 * non-"200" resultcode for a title it does not hold), and Add_Client records each booking, in
 * bookings and on standard output. It also serves the files in stubs/api/files. Addresses in the
 * data without a scheme are answered as addresses on this server.
 * Run alone: mvn -q compile exec:java [-Dexec.args=PORT]  (port 8080 by default)
 */
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ApiServer {
	public static final String ROOT = "/Appsyzl/";
	private static final Path DIR = Paths.get("stubs", "api");

	public final List<Map<String, String>> bookings = new CopyOnWriteArrayList<>();
	private final JsonObject data;
	private final HttpServer server;

	public ApiServer(int port) throws IOException {
		try (Reader reader = Files.newBufferedReader(DIR.resolve("data.json"), StandardCharsets.UTF_8)) {
			data = new Gson().fromJson(reader, JsonObject.class);
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(ROOT, this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(ROOT.length());
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + ROOT;
		JsonObject value = new JsonObject();
		String code = "200";
		switch (name) {
		case "NewsList.aspx":
			JsonArray all = data.getAsJsonObject("news").getAsJsonArray(query.get("title"));
			JsonArray page = new JsonArray();
			int size = Integer.parseInt(query.get("pageSize"));
			int from = (Integer.parseInt(query.get("pageNo")) - 1) * size;
			for (int i = from; all != null && i < all.size() && i < from + size; i++) {
				JsonObject item = all.get(i).getAsJsonObject().deepCopy();
				absolute(item, "_Source", base);
				absolute(item, "_ReferUrl", base);
				page.add(item);
			}
			value.add("news", page);
			break;
		case "Get_Config.aspx":
			JsonObject config = data.getAsJsonObject("config").deepCopy();
			absolute(config, "about", base);
			absolute(config, "referUrl", base);
			value.add("configItem", config);
			break;
		case "Get_SingJob.aspx":
			JsonElement content = data.getAsJsonObject("jobs").get(String.valueOf(query.get("nTitle")));
			if (content == null) {
				code = "404";
			} else {
				JsonObject job = new JsonObject();
				job.add("content", content);
				absolute(job, "content", base);
				value.add("jobItem", job);
			}
			break;
		case "Add_Client.aspx":
			bookings.add(query);
			System.out.println("booking: " + query);
			break;
		default:
			Path file = DIR.resolve("files").resolve(name).normalize();
			if (!name.isEmpty() && file.startsWith(DIR.resolve("files")) && Files.isRegularFile(file)) {
				send(exchange, Files.readAllBytes(file), name.endsWith(".png") ? "image/png" : "text/html; charset=utf-8");
			} else {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
			}
			return;
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("resultcode", code);
		answer.add("resultvalue", value);
		send(exchange, answer.toString().getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
	}

	private static void absolute(JsonObject item, String field, String base) {
		JsonElement address = item.get(field);
		if (address != null && !address.getAsString().isEmpty() && !address.getAsString().contains("://")) {
			item.addProperty(field, base + address.getAsString());
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return query;
	}

	private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		ApiServer server = new ApiServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("API stand-in at http://127.0.0.1:" + server.port() + ROOT);
	}
}
