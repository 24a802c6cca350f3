/*
 * Stand-in (test support, not part of the app): ONE small stub server for every server the app
 * talks to and that can't be had here - the app's back end (the "api" Retrofit endpoint and
 * WebserviceConsumer's R.string.server, both under /Api/), the parking API (/parking/api/v1),
 * the splash image host (/Splash/Image/), the AppExpiration database node (/firebase/) and the
 * Google geocoding and directions services (/maps/api/). A plain JDK HTTP server bound to
 * loopback only. Its state lives in memory, seeded from the class-path resource /stubdata.json
 * (stubs/server/stubdata.json), and every answer is worked out from that state and the request.
 *
 * Use: StubServer server = StubServer.start(0); server.pointSettingsAt(); ... server.stop();
 * or run main (port from args[0], default 8089) until killed.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.imageio.ImageIO;

public class StubServer {

	static final Charset UTF8 = Charset.forName("UTF-8");
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
	/** Business clock of the back end: local times in the seed data and answers are São Paulo time. */
	static final TimeZone ZONE = TimeZone.getTimeZone("America/Sao_Paulo");
	private static final String HTTP_DATE = "EEE, dd MMM yyyy HH:mm:ss zzz";

	private final HttpServer server;
	private final ExecutorService executor;
	final JsonObject seed;
	final AppApi api;
	final MapsApi maps;

	// state outside the back end (the back end's own state is in AppApi)
	private JsonObject appExpiration;
	private long splashLastModified;
	private int splashColor;
	private final Map<String, byte[]> splashImages = new HashMap<String, byte[]>();
	private final List<Object[]> failures = new ArrayList<Object[]>();
	private final List<String> requests = new ArrayList<String>();

	private StubServer(int port) throws IOException {
		seed = loadSeed();
		appExpiration = seed.getAsJsonObject("appExpiration");
		splashLastModified = parseHttpDate(seed.getAsJsonObject("splash").get("lastModified").getAsString());
		splashColor = Color.decode(seed.getAsJsonObject("splash").get("color").getAsString()).getRGB();
		maps = new MapsApi(this);
		api = new AppApi(this);

		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "stub-server");
				t.setDaemon(true);
				return t;
			}
		});
		server.setExecutor(executor);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
	}

	// ---------------------------------------------------------------- life cycle

	/** Starts a server on 127.0.0.1:port (0 = any free port). */
	public static StubServer start(int port) {
		try {
			StubServer stub = new StubServer(port);
			stub.server.start();
			return stub;
		} catch (IOException e) {
			throw new IllegalStateException("stub server could not start on port " + port, e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** "http://127.0.0.1:PORT", no trailing slash. */
	public String baseUrl() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Points every address setting (System properties) at this server. */
	public void pointSettingsAt() {
		pointSettingsAt(baseUrl());
	}

	/** Points every address setting (System properties) at the stub server at base. */
	public static void pointSettingsAt(String base) {
		System.setProperty("semparar.api", base + "/Api/");
		System.setProperty("semparar.server", base + "/Api/");
		System.setProperty("semparar.parking", base + "/parking/api/v1");
		System.setProperty("semparar.splash", base + "/Splash/Image/");
		System.setProperty("semparar.geocoder", base + "/maps/api/geocode/json?address=");
		System.setProperty("mapnavigator.directions", base + "/maps/api/directions/json");
		System.setProperty("firebase.database.url", base + "/firebase");
	}

	/** Runs the server on args[0] (default 8089) until the process is killed. */
	public static void main(String[] args) {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
		StubServer stub = start(port);
		System.out.println(stub.baseUrl());
		// the server's dispatcher thread keeps the process alive
	}

	// ---------------------------------------------------------------- API for tests

	/** Replaces the AppExpiration node (endDate "yyyy-MM-ddTHH:mm:ss"; null leaves a key out). */
	public synchronized void setAppExpiration(Boolean warningEnabled, String endDate, String androidPackage) {
		JsonObject node = new JsonObject();
		if (warningEnabled != null) {
			node.addProperty("WarningEnabled", warningEnabled);
		}
		if (endDate != null) {
			node.addProperty("EndDate", endDate);
		}
		if (androidPackage != null) {
			node.addProperty("AndroidPackage", androidPackage);
		}
		appExpiration = node;
	}

	/** The next count requests whose path contains pathPart ("" = any) answer HTTP 500. */
	public synchronized void failNext(String pathPart, int count) {
		failures.add(new Object[] {pathPart, new int[] {count}});
	}

	/** Every request served so far, as "METHOD /path?query" (path with double slashes folded). */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** Lowest app version (dotted) that CheckVersion accepts for OS=1. */
	public synchronized void setMinimumVersion(String version) {
		api.minimumVersion.addProperty("1", version);
	}

	/**
	 * Changes a stored emporium and stamps it as changed now, so the next incremental sync
	 * returns it. name null keeps the name.
	 */
	public synchronized void changeEmporium(int idEmporium, String name, int status) {
		api.changeEmporium(idEmporium, name, status);
	}

	/** Cell phone of the active fuel opt-in of cpf + plate, or null when there is none. */
	public synchronized String optInPhone(String cpf, String plate) {
		JsonObject optin = api.findOptin(AppApi.digits(cpf), AppApi.plate(plate));
		return optin == null ? null : optin.get("cellPhone").getAsString();
	}

	/** Whether the account's tag (tag number) is blocked; null when the account has no such tag. */
	public synchronized Boolean isTagBlocked(String cpf, String tag) {
		JsonObject found = api.findTag(api.account(AppApi.digits(cpf)), tag, null);
		return found == null ? null : Boolean.valueOf(found.get("blocked").getAsBoolean());
	}

	/** The code the last Authentication call "sent by SMS" for cpf, or null. */
	public synchronized String smsCode(String cpf) {
		String[] pending = api.smsCodes.get(AppApi.digits(cpf));
		return pending == null ? null : pending[0];
	}

	// ---------------------------------------------------------------- HTTP plumbing

	/** One request, with the path's double slashes folded and its trailing slash removed. */
	static class Request {
		String method;
		String path;
		/** decoded path segments, without the empty first one */
		String[] segments;
		Map<String, String> query = new LinkedHashMap<String, String>();
		Headers headers;
		String body;

		String header(String name) {
			return headers.getFirst(name);
		}

		String segment(int i) {
			return i < segments.length ? segments[i] : null;
		}
	}

	static class Response {
		int status;
		String contentType;
		byte[] body;
		Map<String, String> headers = new LinkedHashMap<String, String>();

		Response(int status, String contentType, byte[] body) {
			this.status = status;
			this.contentType = contentType;
			this.body = body;
		}

		static Response json(int status, JsonElement json) {
			return new Response(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(UTF8));
		}

		/** A ResponseResult body {StatusCode, StatusDescription}; the HTTP status is the same code. */
		static Response result(int code, String description) {
			return json(code, resultJson(code, description));
		}

		static JsonObject resultJson(int code, String description) {
			JsonObject result = new JsonObject();
			result.addProperty("StatusCode", code);
			result.addProperty("StatusDescription", description);
			return result;
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			Request request = read(exchange);
			Response response;
			synchronized (this) {
				String raw = exchange.getRequestURI().getRawQuery();
				requests.add(request.method + " " + request.path + (raw != null ? "?" + raw : ""));
				response = failing(request.path) ? Response.result(500, "Falha simulada do servidor")
						: route(request);
			}
			write(exchange, request.method, response);
		} catch (RuntimeException e) {
			write(exchange, "GET", Response.result(500, "Erro interno do servidor stub: " + e));
		} finally {
			exchange.close();
		}
	}

	private boolean failing(String path) {
		for (Object[] failure : failures) {
			int[] left = (int[]) failure[1];
			if (left[0] > 0 && path.contains((String) failure[0])) {
				left[0]--;
				return true;
			}
		}
		return false;
	}

	private Response route(Request r) {
		String first = r.segment(0) == null ? "" : r.segment(0);
		if (first.equalsIgnoreCase("Api")) {
			return api.handle(r, 1);
		}
		if (r.path.toLowerCase(Locale.US).startsWith("/parking/api/v1/")) {
			return api.handle(r, 3);
		}
		if (first.equals("Splash") && "Image".equals(r.segment(1)) && r.segments.length == 3) {
			return splash(r);
		}
		if (first.equals("firebase")) {
			return firebase(r);
		}
		if (r.path.equals("/maps/api/geocode/json")) {
			return maps.geocode(r);
		}
		if (r.path.equals("/maps/api/directions/json")) {
			return maps.directions(r);
		}
		if (first.equals("Mensagens") && r.segments.length == 2) {
			return api.messagePage(r.segment(1));
		}
		return Response.result(404, "Recurso não encontrado: " + r.path);
	}

	private static Request read(HttpExchange exchange) throws IOException {
		Request r = new Request();
		r.method = exchange.getRequestMethod().toUpperCase(Locale.US);
		String path = exchange.getRequestURI().getRawPath().replaceAll("/{2,}", "/");
		if (path.length() > 1 && path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		List<String> segments = new ArrayList<String>();
		for (String segment : path.split("/")) {
			if (segment.length() > 0) {
				segments.add(decode(segment.replace("+", "%2B")));
			}
		}
		r.segments = segments.toArray(new String[segments.size()]);
		r.path = decode(path.replace("+", "%2B"));
		String rawQuery = exchange.getRequestURI().getRawQuery();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String name = decode(eq < 0 ? pair : pair.substring(0, eq));
				if (!r.query.containsKey(name)) {
					r.query.put(name, eq < 0 ? "" : decode(pair.substring(eq + 1)));
				}
			}
		}
		r.headers = exchange.getRequestHeaders();
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = in.read(buffer)) > 0) {
			bytes.write(buffer, 0, n);
		}
		r.body = new String(bytes.toByteArray(), UTF8);
		return r;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (IllegalArgumentException e) {
			return s;
		} catch (UnsupportedEncodingException e) {
			return s;
		}
	}

	private static void write(HttpExchange exchange, String method, Response response) throws IOException {
		Headers headers = exchange.getResponseHeaders();
		if (response.contentType != null) {
			headers.set("Content-Type", response.contentType);
		}
		for (Map.Entry<String, String> header : response.headers.entrySet()) {
			headers.set(header.getKey(), header.getValue());
		}
		boolean noBody = method.equals("HEAD") || response.status == 304 || response.body == null
				|| response.body.length == 0;
		exchange.sendResponseHeaders(response.status, noBody ? -1 : response.body.length);
		if (!noBody) {
			OutputStream out = exchange.getResponseBody();
			out.write(response.body);
			out.close();
		}
	}

	// ---------------------------------------------------------------- splash image host

	/**
	 * GET or HEAD /Splash/Image/1 (phone) or /2 (tablet): a solid-colour PNG with its
	 * Last-Modified date; If-Modified-Since not older than that date gets 304.
	 */
	private Response splash(Request r) {
		if (!r.method.equals("GET") && !r.method.equals("HEAD")) {
			return Response.result(405, "Método não permitido");
		}
		String variant = r.segment(2);
		int width;
		int height;
		if (variant.equals("1")) {
			width = 480;
			height = 800;
		} else if (variant.equals("2")) {
			width = 1280;
			height = 800;
		} else {
			return Response.result(404, "Imagem não encontrada: " + variant);
		}
		String lastModified = formatHttpDate(splashLastModified);
		String since = r.header("If-Modified-Since");
		if (since != null) {
			try {
				if (splashLastModified <= parseHttpDate(since)) {
					Response notModified = new Response(304, null, null);
					notModified.headers.put("Last-Modified", lastModified);
					return notModified;
				}
			} catch (IllegalArgumentException e) {
				// an unreadable date is ignored, as HTTP says
			}
		}
		byte[] png = splashImages.get(variant);
		if (png == null) {
			png = solidPng(width, height, splashColor);
			splashImages.put(variant, png);
		}
		Response response = new Response(200, "image/png", png);
		response.headers.put("Last-Modified", lastModified);
		if (r.method.equals("HEAD")) {
			response.headers.put("Content-Length", String.valueOf(png.length));
		}
		return response;
	}

	private static byte[] solidPng(int width, int height, int argb) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				image.setRGB(x, y, argb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return out.toByteArray();
	}

	static String formatHttpDate(long millis) {
		SimpleDateFormat format = new SimpleDateFormat(HTTP_DATE, Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("GMT"));
		return format.format(new Date(millis));
	}

	static long parseHttpDate(String text) {
		try {
			SimpleDateFormat format = new SimpleDateFormat(HTTP_DATE, Locale.US);
			format.setTimeZone(TimeZone.getTimeZone("GMT"));
			return format.parse(text).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("not an HTTP date: " + text);
		}
	}

	// ---------------------------------------------------------------- database node

	/**
	 * GET /firebase/NODE[/CHILD...].json, as the database's REST interface answers it: the node's
	 * JSON, or null when there is no such node. The database holds the AppExpiration node.
	 */
	private Response firebase(Request r) {
		if (!r.method.equals("GET")) {
			return Response.result(405, "Método não permitido");
		}
		JsonObject root = new JsonObject();
		root.add("AppExpiration", appExpiration);
		JsonElement node = root;
		for (int i = 1; i < r.segments.length; i++) {
			String key = r.segments[i];
			if (i == r.segments.length - 1) {
				if (!key.endsWith(".json")) {
					return Response.result(404, "Use NODE.json");
				}
				key = key.substring(0, key.length() - ".json".length());
			}
			if (key.length() == 0) {
				continue;
			}
			node = node.isJsonObject() && node.getAsJsonObject().has(key) ? node.getAsJsonObject().get(key)
					: JsonNull.INSTANCE;
		}
		return Response.json(200, node);
	}

	// ---------------------------------------------------------------- seed data

	private static JsonObject loadSeed() throws IOException {
		InputStream in = StubServer.class.getResourceAsStream("/stubdata.json");
		if (in == null) {
			throw new IllegalStateException("/stubdata.json is not on the class path (stubs/server/stubdata.json)");
		}
		try {
			return new JsonParser().parse(new InputStreamReader(in, UTF8)).getAsJsonObject();
		} finally {
			in.close();
		}
	}
}
