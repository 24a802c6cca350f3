/*
 * Stand-in (test support, not part of the app): the Google geocoding and directions web
 * services inside the stub server (StubServer), answered in their JSON shapes from a small
 * gazetteer in stubdata.json. Directions are a plan along the straight line between the two
 * points, in a few Portuguese steps; the same plan gives RouteInformations its distance and
 * time (AppApi), so the two agree.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

class MapsApi {

	private static final Locale BR = new Locale("pt", "BR");
	private static final Pattern LAT_LNG = Pattern.compile("\\s*(-?\\d+(?:\\.\\d+)?)\\s*,\\s*(-?\\d+(?:\\.\\d+)?)\\s*");
	private static final Set<String> STOP_WORDS = new HashSet<String>(Arrays.asList("de", "da", "do", "das", "dos", "e"));
	private static final String[] CARDINALS = {"norte", "leste", "sul", "oeste"};
	private static final String TOLL_NOTE = "<div style=\"font-size:0.9em\">Estrada com pedágio</div>";
	private static final String ARRIVAL_NOTE = "<div style=\"font-size:0.9em\">O destino estará à direita</div>";

	private final List<JsonObject> gazetteer = new ArrayList<JsonObject>();
	private final List<JsonObject> tolls = new ArrayList<JsonObject>();
	private final JsonObject states;
	private final double roadFactor;
	private final double citySpeed;
	private final double highwaySpeed;
	private final double corridorPercent;
	private final double corridorMinKm;

	MapsApi(StubServer server) {
		JsonObject seed = server.seed;
		for (JsonElement e : seed.getAsJsonArray("gazetteer")) {
			gazetteer.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("tolls")) {
			tolls.add(e.getAsJsonObject());
		}
		states = seed.getAsJsonObject("states");
		JsonObject route = seed.getAsJsonObject("route");
		roadFactor = route.get("roadFactor").getAsDouble();
		citySpeed = route.get("citySpeedKmh").getAsDouble();
		highwaySpeed = route.get("highwaySpeedKmh").getAsDouble();
		corridorPercent = route.get("corridorPercent").getAsDouble();
		corridorMinKm = route.get("corridorMinKm").getAsDouble();
	}

	// ---------------------------------------------------------------- geometry

	static double haversineKm(double[] a, double[] b) {
		double dLat = Math.toRadians(b[0] - a[0]);
		double dLng = Math.toRadians(b[1] - a[1]);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a[0]))
				* Math.cos(Math.toRadians(b[0])) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * 6371.0 * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	/** Initial bearing from a to b, degrees clockwise from north. */
	static double bearing(double[] a, double[] b) {
		double lat1 = Math.toRadians(a[0]);
		double lat2 = Math.toRadians(b[0]);
		double dLng = Math.toRadians(b[1] - a[1]);
		double y = Math.sin(dLng) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
		return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
	}

	static double[] move(double[] p, double bearingDeg, double km) {
		double b = Math.toRadians(bearingDeg);
		double lat = p[0] + km * Math.cos(b) / 110.574;
		double lng = p[1] + km * Math.sin(b) / (111.320 * Math.cos(Math.toRadians(p[0])));
		return new double[] {lat, lng};
	}

	static double[] lerp(double[] a, double[] b, double t) {
		return new double[] {a[0] + (b[0] - a[0]) * t, a[1] + (b[1] - a[1]) * t};
	}

	/** Nearest of the four cardinal directions, as 0, 90, 180 or 270. */
	static int cardinal(double bearingDeg) {
		return (int) (Math.round(((bearingDeg % 360) + 360) % 360 / 90.0) % 4) * 90;
	}

	/**
	 * Where p lies along the segment a-b: {t (0 at a, 1 at b, beyond them outside), distance in
	 * km from the segment}, on a local flat projection.
	 */
	static double[] alongSegment(double[] a, double[] b, double[] p) {
		double kx = 111.320 * Math.cos(Math.toRadians((a[0] + b[0]) / 2));
		double ky = 110.574;
		double bx = (b[1] - a[1]) * kx;
		double by = (b[0] - a[0]) * ky;
		double px = (p[1] - a[1]) * kx;
		double py = (p[0] - a[0]) * ky;
		double len2 = bx * bx + by * by;
		double t = len2 == 0 ? 0 : (px * bx + py * by) / len2;
		double c = Math.max(0, Math.min(1, t));
		double dx = px - c * bx;
		double dy = py - c * by;
		return new double[] {t, Math.sqrt(dx * dx + dy * dy)};
	}

	private static double[] position(JsonObject o) {
		JsonObject p = o.has("address") ? o.getAsJsonObject("address") : o;
		return new double[] {p.get("latitude").getAsDouble(), p.get("longitude").getAsDouble()};
	}

	/**
	 * The items (emporiums by their address, or tolls) lying near the straight line from a to b -
	 * within corridorPercent of its length, at least corridorMinKm, and within corridorMinKm of
	 * its ends beyond them - in the order they are passed.
	 */
	List<JsonObject> alongRoute(double[] a, double[] b, List<JsonObject> items) {
		double width = Math.max(corridorMinKm, haversineKm(a, b) * corridorPercent / 100);
		final Map<JsonObject, Double> order = new HashMap<JsonObject, Double>();
		List<JsonObject> near = new ArrayList<JsonObject>();
		for (JsonObject item : items) {
			double[] where = alongSegment(a, b, position(item));
			if (where[1] <= (where[0] < 0 || where[0] > 1 ? corridorMinKm : width)) {
				near.add(item);
				order.put(item, where[0]);
			}
		}
		Collections.sort(near, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject x, JsonObject y) {
				return Double.compare(order.get(x), order.get(y));
			}
		});
		return near;
	}

	// ---------------------------------------------------------------- route plan

	static class Step {
		double[] from;
		double[] to;
		String html;
		String maneuver;
		double km;
		double kmh;
	}

	static class Plan {
		List<Step> steps = new ArrayList<Step>();
		List<JsonObject> tolls;
		String road;

		double km() {
			double km = 0;
			for (Step step : steps) {
				km += step.km;
			}
			return km;
		}

		long seconds() {
			long seconds = 0;
			for (Step step : steps) {
				seconds += seconds(step);
			}
			return seconds;
		}

		static long seconds(Step step) {
			return Math.round(step.km / step.kmh * 3600);
		}
	}

	private Step step(Plan plan, double[] from, double[] to, String html, String maneuver, double kmh) {
		Step step = new Step();
		step.from = from;
		step.to = to;
		step.html = html;
		step.maneuver = maneuver;
		step.km = haversineKm(from, to) * roadFactor;
		step.kmh = kmh;
		plan.steps.add(step);
		return step;
	}

	/** "Vire à direita" / "Vire à esquerda" / "Siga em frente" for a change of heading. */
	private static String[] turn(double fromDeg, double toDeg) {
		double delta = ((toDeg - fromDeg) % 360 + 540) % 360 - 180;
		if (Math.abs(delta) < 20) {
			return new String[] {"Siga em frente", "straight"};
		}
		return delta > 0 ? new String[] {"Vire à <b>direita</b>", "turn-right"}
				: new String[] {"Vire à <b>esquerda</b>", "turn-left"};
	}

	private static String bold(String prefix, String name) {
		return name == null ? "" : prefix + "<b>" + name + "</b>";
	}

	/**
	 * The way from a to b: leave the origin street, turn right onto the way towards the
	 * destination, take the exit, keep left onto the road (the road of the tolls near the line,
	 * if any), go straight, keep right, and turn left into the destination street. Short trips
	 * (under 3 km) are the first step and a turn. Each step's distance is its straight length
	 * times roadFactor; city steps go at citySpeedKmh, road steps at highwaySpeedKmh (trips under
	 * 20 km stay at city speed).
	 */
	Plan plan(double[] a, double[] b) {
		Plan plan = new Plan();
		plan.tolls = alongRoute(a, b, tolls);
		plan.road = commonestRoad(plan.tolls);
		double straight = haversineKm(a, b);
		double heading = bearing(a, b);
		JsonObject fromStreet = nearest(a, true, 2);
		JsonObject toStreet = nearest(b, true, 2);
		JsonObject toCity = nearest(b, false, 40);
		String towards = toCity != null ? toCity.get("city").getAsString() : null;
		String fromStreetName = fromStreet == null ? null : fromStreet.get("street").getAsString();
		String toStreetName = toStreet == null ? null : toStreet.get("street").getAsString();

		int leave = cardinal(heading - 90);
		if (straight < 3) {
			double[] p1 = straight < 0.01 ? b : move(a, leave, Math.min(0.3, straight * 0.3));
			step(plan, a, p1, "Siga na direção <b>" + CARDINALS[leave / 90] + "</b>" + bold(" na ", fromStreetName),
					null, citySpeed);
			if (p1 != b) {
				String[] t = turn(leave, bearing(p1, b));
				step(plan, p1, b, t[0] + bold(" na ", toStreetName) + ARRIVAL_NOTE, t[1], citySpeed);
			}
			return plan;
		}
		int arrive = cardinal(heading - 90);
		double[] p1 = move(a, leave, Math.min(0.8, straight * 0.03));
		double[] p6 = move(b, (arrive + 180) % 360, Math.min(0.5, straight * 0.02));
		// the city stretches at both ends are short; the road takes the rest
		double main = haversineKm(p1, p6);
		double turn = Math.min(0.08 * main, 4);
		double exit = Math.min(0.04 * main, 1.5);
		double join = Math.min(0.08 * main, 10);
		double leaveRoad = Math.min(0.08 * main, 5);
		double[] p2 = lerp(p1, p6, turn / main);
		double[] p3 = lerp(p1, p6, (turn + exit) / main);
		double[] p4 = lerp(p1, p6, (turn + exit + join) / main);
		double[] p5 = lerp(p1, p6, 1 - leaveRoad / main);
		String onward = plan.road != null ? plan.road : towards;
		double roadSpeed = straight < 20 ? citySpeed : highwaySpeed;

		step(plan, a, p1, "Siga na direção <b>" + CARDINALS[leave / 90] + "</b>" + bold(" na ", fromStreetName),
				null, citySpeed);
		String[] t = turn(leave, bearing(p1, p2));
		step(plan, p1, p2, t[0] + bold(" em direção a ", onward), t[1], citySpeed);
		step(plan, p2, p3, "Pegue a saída" + bold(" em direção a ", onward != null ? onward : "destino"),
				"ramp-right", citySpeed);
		step(plan, p3, p4, "Mantenha-se à <b>esquerda</b>" + (plan.road != null ? bold(" para continuar em ", plan.road)
				: bold(" em direção a ", towards)), "keep-left", roadSpeed);
		step(plan, p4, p5, "Siga em frente" + bold(" na ", plan.road) + (plan.tolls.isEmpty() ? "" : TOLL_NOTE),
				"straight", roadSpeed);
		step(plan, p5, p6, "Mantenha-se à <b>direita</b>" + bold(" e pegue a saída para ", towards), "keep-right",
				citySpeed);
		t = turn(bearing(p5, p6), arrive);
		step(plan, p6, b, t[0] + bold(" na ", toStreetName) + ARRIVAL_NOTE, t[1], citySpeed);
		return plan;
	}

	private static String commonestRoad(List<JsonObject> tolls) {
		Map<String, Integer> count = new HashMap<String, Integer>();
		String best = null;
		for (JsonObject toll : tolls) {
			String road = toll.get("road").getAsString();
			Integer n = count.get(road);
			count.put(road, n == null ? 1 : n + 1);
			if (best == null || count.get(road) > count.get(best)) {
				best = road;
			}
		}
		return best;
	}

	// ---------------------------------------------------------------- texts

	static String distanceText(double km) {
		long metres = Math.round(km * 100) * 10;
		if (metres < 1000) {
			return Math.max(1, metres) + " m";
		}
		return km < 100 ? String.format(BR, "%.1f km", km) : Math.round(km) + " km";
	}

	static String durationText(long seconds) {
		long minutes = Math.max(1, Math.round(seconds / 60.0));
		long h = minutes / 60;
		long m = minutes % 60;
		String min = m + (m == 1 ? " minuto" : " minutos");
		if (h == 0) {
			return min;
		}
		return h + (h == 1 ? " hora" : " horas") + (m > 0 ? " " + min : "");
	}

	/** "45min", "1h 15min", as RouteInformations' TotalTime. */
	static String hoursMinutes(long seconds) {
		long minutes = Math.max(1, Math.round(seconds / 60.0));
		return minutes < 60 ? minutes + "min" : (minutes / 60) + "h " + (minutes % 60) + "min";
	}

	private static JsonObject textValue(String text, long value) {
		JsonObject o = new JsonObject();
		o.addProperty("text", text);
		o.addProperty("value", value);
		return o;
	}

	private static JsonObject latLng(double[] p) {
		JsonObject o = new JsonObject();
		o.addProperty("lat", Math.round(p[0] * 1e7) / 1e7);
		o.addProperty("lng", Math.round(p[1] * 1e7) / 1e7);
		return o;
	}

	/** Google's encoded polyline format (1e5 precision, zig-zag deltas in 5-bit chunks). */
	static String encodePolyline(List<double[]> points) {
		StringBuilder out = new StringBuilder();
		long lastLat = 0;
		long lastLng = 0;
		for (double[] p : points) {
			long lat = Math.round(p[0] * 1e5);
			long lng = Math.round(p[1] * 1e5);
			encode(lat - lastLat, out);
			encode(lng - lastLng, out);
			lastLat = lat;
			lastLng = lng;
		}
		return out.toString();
	}

	private static void encode(long value, StringBuilder out) {
		long v = value < 0 ? ~(value << 1) : value << 1;
		while (v >= 0x20) {
			out.append((char) ((0x20 | (v & 0x1f)) + 63));
			v >>= 5;
		}
		out.append((char) (v + 63));
	}

	// ---------------------------------------------------------------- gazetteer

	static String normalize(String s) {
		String plain = Normalizer.normalize(s == null ? "" : s, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
		return plain.toLowerCase(Locale.US).replaceAll("[^a-z0-9]+", " ").trim();
	}

	static Set<String> tokens(String s) {
		Set<String> tokens = new LinkedHashSet<String>();
		for (String token : normalize(s).split(" ")) {
			if (token.equals("av")) {
				token = "avenida";
			} else if (token.equals("r")) {
				token = "rua";
			} else if (token.equals("rod")) {
				token = "rodovia";
			}
			if (token.length() > 0 && !STOP_WORDS.contains(token)) {
				tokens.add(token);
			}
		}
		return tokens;
	}

	/**
	 * Gazetteer entries for an address, case and accents ignored: a street matches when all its
	 * words are in the query (and no other city is named), a city when all its words are; state
	 * codes in the query must agree. The most specific matches are returned.
	 */
	List<JsonObject> lookup(String query) {
		Set<String> q = tokens(query);
		Set<String> codes = new HashSet<String>();
		for (Map.Entry<String, JsonElement> state : states.entrySet()) {
			if (q.contains(state.getKey().toLowerCase(Locale.US))) {
				codes.add(state.getKey());
			}
		}
		List<JsonObject> best = new ArrayList<JsonObject>();
		int bestScore = 0;
		for (JsonObject entry : gazetteer) {
			if (!codes.isEmpty() && !codes.contains(entry.get("state").getAsString())) {
				continue;
			}
			boolean cityNamed = q.containsAll(tokens(entry.get("city").getAsString()));
			int score;
			if (entry.has("street")) {
				if (!q.containsAll(tokens(entry.get("street").getAsString()))
						|| (!cityNamed && namesOtherCity(q, entry.get("city").getAsString()))) {
					continue;
				}
				score = cityNamed ? 3 : 2;
			} else {
				if (!cityNamed) {
					continue;
				}
				score = 1;
			}
			if (score > bestScore) {
				best.clear();
				bestScore = score;
			}
			if (score == bestScore) {
				best.add(entry);
			}
		}
		return best;
	}

	private boolean namesOtherCity(Set<String> q, String city) {
		for (JsonObject entry : gazetteer) {
			String other = entry.get("city").getAsString();
			if (!entry.has("street") && !other.equals(city) && q.containsAll(tokens(other))) {
				return true;
			}
		}
		return false;
	}

	/** The nearest street (streets true) or city entry within maxKm of p, or null. */
	JsonObject nearest(double[] p, boolean streets, double maxKm) {
		for (JsonObject entry : nearestFirst(p, maxKm)) {
			if (entry.has("street") == streets) {
				return entry;
			}
		}
		return null;
	}

	/** The gazetteer entries within maxKm of p, nearest first. */
	private List<JsonObject> nearestFirst(final double[] p, double maxKm) {
		List<JsonObject> near = new ArrayList<JsonObject>();
		for (JsonObject entry : gazetteer) {
			if (haversineKm(p, place(entry)) <= maxKm) {
				near.add(entry);
			}
		}
		Collections.sort(near, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return Double.compare(haversineKm(p, place(a)), haversineKm(p, place(b)));
			}
		});
		return near;
	}

	private static double[] place(JsonObject entry) {
		return new double[] {entry.get("lat").getAsDouble(), entry.get("lng").getAsDouble()};
	}

	private static String formatted(JsonObject entry) {
		String city = entry.get("city").getAsString() + " - " + entry.get("state").getAsString() + ", Brasil";
		return entry.has("street") ? entry.get("street").getAsString() + ", " + city : city;
	}

	private static JsonObject component(String longName, String shortName, String... types) {
		JsonObject o = new JsonObject();
		o.addProperty("long_name", longName);
		o.addProperty("short_name", shortName);
		JsonArray t = new JsonArray();
		for (String type : types) {
			t.add(new JsonPrimitive(type));
		}
		o.add("types", t);
		return o;
	}

	private JsonObject result(JsonObject entry) {
		boolean street = entry.has("street");
		JsonArray components = new JsonArray();
		if (street) {
			components.add(component(entry.get("street").getAsString(), entry.get("street").getAsString(), "route"));
		}
		String city = entry.get("city").getAsString();
		String state = entry.get("state").getAsString();
		components.add(component(city, city, "locality", "political"));
		components.add(component(states.get(state).getAsString(), state, "administrative_area_level_1", "political"));
		components.add(component("Brasil", "BR", "country", "political"));

		double[] p = place(entry);
		double span = street ? 0.01 : 0.15;
		JsonObject viewport = new JsonObject();
		viewport.add("northeast", latLng(new double[] {p[0] + span, p[1] + span}));
		viewport.add("southwest", latLng(new double[] {p[0] - span, p[1] - span}));
		JsonObject geometry = new JsonObject();
		geometry.add("location", latLng(p));
		geometry.addProperty("location_type", street ? "GEOMETRIC_CENTER" : "APPROXIMATE");
		geometry.add("viewport", viewport);

		JsonObject result = new JsonObject();
		result.add("address_components", components);
		result.addProperty("formatted_address", formatted(entry));
		result.add("geometry", geometry);
		// The place_id is built from the normalized formatted address, so it is readable and the
		// same on every run, whereas Google's place IDs are opaque tokens.
		result.addProperty("place_id", "stub-" + normalize(formatted(entry)).replace(' ', '-'));
		JsonArray types = new JsonArray();
		types.add(new JsonPrimitive(street ? "route" : "locality"));
		if (!street) {
			types.add(new JsonPrimitive("political"));
		}
		result.add("types", types);
		return result;
	}

	// ---------------------------------------------------------------- services

	/**
	 * GET /maps/api/geocode/json?address=... or ?latlng=LAT,LNG (the gazetteer places within 40 km,
	 * nearest first): {results, status OK | ZERO_RESULTS | INVALID_REQUEST}.
	 */
	Response geocode(Request r) {
		// The request's key and language parameters are never read, so any request is answered
		// without an API key and always in the gazetteer's own names, while Google's geocoding
		// service refuses a request that lacks a valid key with REQUEST_DENIED.
		String address = r.query.get("address");
		String latlng = r.query.get("latlng");
		JsonObject out = new JsonObject();
		JsonArray results = new JsonArray();
		if (latlng != null ? !LAT_LNG.matcher(latlng).matches() : address == null || normalize(address).length() == 0) {
			out.add("results", results);
			out.addProperty("status", "INVALID_REQUEST");
			return Response.json(200, out);
		}
		for (JsonObject entry : latlng != null ? nearestFirst(point(latlng), 40) : lookup(address)) {
			results.add(result(entry));
		}
		out.add("results", results);
		out.addProperty("status", results.size() > 0 ? "OK" : "ZERO_RESULTS");
		return Response.json(200, out);
	}

	/** origin / destination as "lat,lng" or an address of the gazetteer; null when unknown. */
	private double[] point(String text) {
		if (text == null) {
			return null;
		}
		Matcher m = LAT_LNG.matcher(text);
		if (m.matches()) {
			return new double[] {Double.parseDouble(m.group(1)), Double.parseDouble(m.group(2))};
		}
		List<JsonObject> found = lookup(text);
		return found.isEmpty() ? null : place(found.get(0));
	}

	private String addressOf(double[] p) {
		JsonObject entry = nearest(p, true, 2);
		if (entry == null) {
			entry = nearest(p, false, 40);
		}
		return entry != null ? formatted(entry) : String.format(Locale.US, "%.6f,%.6f", p[0], p[1]);
	}

	/**
	 * GET /maps/api/directions/json?origin=..&destination=..: one route with one leg whose steps
	 * are the plan's, each with its polyline; status OK, NOT_FOUND (an unknown place) or
	 * INVALID_REQUEST.
	 */
	Response directions(Request r) {
		JsonObject out = new JsonObject();
		JsonArray routes = new JsonArray();
		out.add("routes", routes);
		// Only origin and destination are read: mode, alternatives, avoid, waypoints and key are
		// ignored. The answer always holds exactly one route, by car, tolls included. Google's
		// REQUEST_DENIED for a missing key and its ZERO_RESULTS for a pair with no road between
		// them never occur here: any two known points, even with sea between them, get a route.
		if (r.query.get("origin") == null || r.query.get("destination") == null) {
			out.addProperty("status", "INVALID_REQUEST");
			return Response.json(200, out);
		}
		double[] a = point(r.query.get("origin"));
		double[] b = point(r.query.get("destination"));
		if (a == null || b == null) {
			out.addProperty("status", "NOT_FOUND");
			return Response.json(200, out);
		}
		Plan plan = plan(a, b);
		JsonArray steps = new JsonArray();
		List<double[]> path = new ArrayList<double[]>();
		path.add(a);
		double minLat = Math.min(a[0], b[0]);
		double maxLat = Math.max(a[0], b[0]);
		double minLng = Math.min(a[1], b[1]);
		double maxLng = Math.max(a[1], b[1]);
		for (Step step : plan.steps) {
			JsonObject s = new JsonObject();
			s.add("distance", textValue(distanceText(step.km), Math.round(step.km * 1000)));
			s.add("duration", textValue(durationText(Plan.seconds(step)), Plan.seconds(step)));
			s.add("start_location", latLng(step.from));
			s.add("end_location", latLng(step.to));
			s.addProperty("html_instructions", step.html);
			JsonObject polyline = new JsonObject();
			// Each step's polyline holds just the step's two end points, whereas Google's step
			// polylines trace the road with many points.
			polyline.addProperty("points", encodePolyline(Arrays.asList(step.from, step.to)));
			s.add("polyline", polyline);
			// Always DRIVING, whereas Google reports the travel mode that was asked for, such as
			// WALKING or TRANSIT.
			s.addProperty("travel_mode", "DRIVING");
			if (step.maneuver != null) {
				s.addProperty("maneuver", step.maneuver);
			}
			steps.add(s);
			path.add(step.to);
			minLat = Math.min(minLat, step.to[0]);
			maxLat = Math.max(maxLat, step.to[0]);
			minLng = Math.min(minLng, step.to[1]);
			maxLng = Math.max(maxLng, step.to[1]);
		}
		JsonObject leg = new JsonObject();
		leg.add("distance", textValue(distanceText(plan.km()), Math.round(plan.km() * 1000)));
		leg.add("duration", textValue(durationText(plan.seconds()), plan.seconds()));
		leg.addProperty("start_address", addressOf(a));
		leg.addProperty("end_address", addressOf(b));
		leg.add("start_location", latLng(a));
		leg.add("end_location", latLng(b));
		leg.add("steps", steps);
		// Left empty because waypoints are ignored, whereas Google fills via_waypoint and
		// waypoint_order when a request gives waypoints.
		leg.add("via_waypoint", new JsonArray());
		JsonArray legs = new JsonArray();
		legs.add(leg);

		JsonObject bounds = new JsonObject();
		bounds.add("northeast", latLng(new double[] {maxLat, maxLng}));
		bounds.add("southwest", latLng(new double[] {minLat, minLng}));
		JsonObject overview = new JsonObject();
		overview.addProperty("points", encodePolyline(path));
		JsonObject route = new JsonObject();
		route.add("bounds", bounds);
		route.addProperty("copyrights", "Dados cartográficos: servidor stub");
		route.add("legs", legs);
		route.add("overview_polyline", overview);
		route.addProperty("summary", plan.road != null ? plan.road : "");
		route.add("warnings", new JsonArray());
		route.add("waypoint_order", new JsonArray());
		routes.add(route);
		out.addProperty("status", "OK");
		return Response.json(200, out);
	}
}
