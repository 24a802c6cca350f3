/*
 * Stand-in (test support, not part of the app): the app's back end inside the stub server
 * (StubServer) - every /Api/ path that core/ApiService and core/WebserviceConsumer name, and the
 * parking API's VagasDisponiveis. State (emporiums, opt-ins, accounts with their tags, statements,
 * invoices and messages, issued SMS codes and tokens) is seeded from stubdata.json and kept in
 * memory. JSON names are the app entities' @SerializedName names.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import stubserver.StubServer.Request;
import stubserver.StubServer.Response;

class AppApi {

	/** The Emporium entity's JSON names, in the order they are sent. */
	private static final String[] EMPORIUM_FIELDS = {"idEmporium", "name", "address", "idSemparar", "titulo",
			"status", "type", "site", "obs1", "obs2", "obs3"};
	private static final int VALID_STATUS = 1;

	private final StubServer server;
	private final SecureRandom random = new SecureRandom();

	final JsonObject minimumVersion;
	private final List<JsonObject> emporiums = new ArrayList<JsonObject>();
	private final List<JsonObject> optins = new ArrayList<JsonObject>();
	private final List<JsonObject> accounts = new ArrayList<JsonObject>();
	/** cpf -> {code, phone} of the last code sent by SMS */
	final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
	/** token -> cpf */
	private final Map<String, String> tokens = new HashMap<String, String>();
	private int nextTransaction;

	AppApi(StubServer server) {
		this.server = server;
		JsonObject seed = server.seed;
		minimumVersion = seed.getAsJsonObject("minimumVersion");
		for (JsonElement e : seed.getAsJsonArray("emporiums")) {
			emporiums.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("optins")) {
			optins.add(e.getAsJsonObject());
		}
		for (JsonElement e : seed.getAsJsonArray("accounts")) {
			accounts.add(e.getAsJsonObject());
		}
		nextTransaction = seed.get("nextTransaction").getAsInt();
	}

	/** r.segment(first) names the call; the segments after it are its arguments. */
	Response handle(Request r, int first) {
		String call = r.segment(first) == null ? "" : r.segment(first);
		String arg = r.segment(first + 1);
		String c = call.toLowerCase(Locale.US);
		if (first == 3 && !c.equals("vagasdisponiveis")) {
			return Response.result(404, "Recurso não encontrado: " + r.path);
		}
		if (c.equals("checkversion")) {
			return method(r, "GET") ? checkVersion(r) : notAllowed();
		}
		if (c.equals("emporiums")) {
			return method(r, "GET") ? emporiums(arg) : notAllowed();
		}
		if (c.equals("optin")) {
			if (method(r, "POST")) {
				return optIn(body(r));
			}
			return method(r, "PUT") ? optInUpdate(body(r)) : notAllowed();
		}
		if (c.equals("optout")) {
			return method(r, "POST") ? optOut(body(r)) : notAllowed();
		}
		if (c.equals("vagasdisponiveis")) {
			return method(r, "GET") ? vacancies(arg) : notAllowed();
		}
		if (c.equals("routeinformations")) {
			return method(r, "GET") ? routeInformations(r) : notAllowed();
		}
		if (c.equals("login")) {
			return method(r, "POST") ? login(body(r)) : notAllowed();
		}
		if (c.equals("authentication")) {
			return method(r, "POST") ? authentication(body(r)) : notAllowed();
		}
		if (c.equals("confirmation")) {
			return method(r, "POST") ? confirmation(body(r)) : notAllowed();
		}
		String[] getCalls = {"statustag", "activecontracts", "blockedtags", "statement", "completestatement",
				"statementdetail", "unbilledtransactions", "invoices", "invoicegenerator", "messages"};
		String[] postCalls = {"blockunblocktag", "messagereadstatus", "changepassword"};
		boolean get = false;
		boolean post = false;
		for (String name : getCalls) {
			get |= name.equals(c);
		}
		for (String name : postCalls) {
			post |= name.equals(c);
		}
		if (!get && !post) {
			return Response.result(404, "Recurso não encontrado: " + r.path);
		}
		if (!method(r, get ? "GET" : "POST")) {
			return notAllowed();
		}
		// the account calls carry the token, as ServerSender sends it: the bare Authorization value
		String token = r.header("Authorization");
		String cpf = token == null ? null : tokens.get(token.trim());
		if (cpf == null) {
			return Response.result(401, "Token inválido ou ausente");
		}
		JsonObject account = account(cpf);
		if (c.equals("statustag")) {
			return statusTags(account);
		}
		if (c.equals("activecontracts")) {
			return tags(account, false);
		}
		if (c.equals("blockedtags")) {
			return tags(account, true);
		}
		if (c.equals("blockunblocktag")) {
			return blockUnblockTag(account, body(r));
		}
		if (c.equals("statement")) {
			JsonArray all = new JsonArray();
			for (JsonElement statement : account.getAsJsonArray("statements")) {
				all.add(statement(statement.getAsJsonObject()));
			}
			return Response.json(200, all);
		}
		if (c.equals("completestatement")) {
			JsonArray statements = account.getAsJsonArray("statements");
			if (statements.size() == 0) {
				return Response.result(404, "Não há extrato");
			}
			return Response.json(200, statement(statements.get(statements.size() - 1).getAsJsonObject()));
		}
		if (c.equals("statementdetail")) {
			return statementDetail(account, arg);
		}
		if (c.equals("unbilledtransactions")) {
			return unbilled(account);
		}
		if (c.equals("invoices")) {
			return invoices(account);
		}
		if (c.equals("invoicegenerator")) {
			return invoiceGenerator(account, arg);
		}
		if (c.equals("messages")) {
			return messages(account, arg);
		}
		if (c.equals("messagereadstatus")) {
			return messageReadStatus(account, r.body);
		}
		return changePassword(account, body(r));
	}

	private static boolean method(Request r, String method) {
		return r.method.equals(method);
	}

	private static Response notAllowed() {
		return Response.result(405, "Método não permitido");
	}

	/** The request body as a JSON object; an empty or unreadable body gives an empty object. */
	private static JsonObject body(Request r) {
		try {
			JsonElement json = new JsonParser().parse(r.body);
			return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
		} catch (JsonParseException e) {
			return new JsonObject();
		}
	}

	static String str(JsonObject o, String name) {
		JsonElement e = o.get(name);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static String digits(String s) {
		return s == null ? "" : s.replaceAll("\\D", "");
	}

	static String plate(String s) {
		return s == null ? "" : s.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.US);
	}

	static String money(double value) {
		DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(new Locale("pt", "BR")));
		return "R$ " + format.format(value);
	}

	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
		format.setTimeZone(StubServer.ZONE);
		format.setLenient(false);
		return format;
	}

	/** Seed time "yyyy-MM-ddTHH:mm:ss" in millis. */
	static long seedTime(String text) {
		try {
			return format("yyyy-MM-dd'T'HH:mm:ss").parse(text).getTime();
		} catch (ParseException e) {
			throw new IllegalArgumentException("bad time in stubdata.json: " + text);
		}
	}

	/**
	 * A timestamp the app sends back (lastUpdate): its digits read as yyyyMMddHHmm[ss] or
	 * yyyyMMdd; null when it is none of these (e.g. "null").
	 */
	static Long stamp(String text) {
		String d = digits(text);
		String pattern = d.length() == 12 ? "yyyyMMddHHmm" : d.length() == 14 ? "yyyyMMddHHmmss"
				: d.length() == 8 ? "yyyyMMdd" : null;
		if (text == null || pattern == null) {
			return null;
		}
		try {
			return Long.valueOf(format(pattern).parse(d).getTime());
		} catch (ParseException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- version

	/**
	 * CheckVersion?OS=1&version=V: StatusCode 200 and StatusDescription "True" when V is at least
	 * the minimum version of that OS, "False" when it is older (the app then blocks itself).
	 */
	private Response checkVersion(Request r) {
		String os = r.query.get("OS");
		String version = r.query.get("version");
		if (os == null || !minimumVersion.has(os)) {
			return Response.result(400, "Sistema operacional desconhecido: " + os);
		}
		if (version == null || digits(version).length() == 0) {
			return Response.result(400, "Versão não informada");
		}
		boolean current = compareVersions(version, minimumVersion.get(os).getAsString()) >= 0;
		return Response.result(200, current ? "True" : "False");
	}

	private static int compareVersions(String a, String b) {
		String[] pa = a.split("\\.");
		String[] pb = b.split("\\.");
		for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
			long na = i < pa.length && digits(pa[i]).length() > 0 ? Long.parseLong(digits(pa[i])) : 0;
			long nb = i < pb.length && digits(pb[i]).length() > 0 ? Long.parseLong(digits(pb[i])) : 0;
			if (na != nb) {
				return na < nb ? -1 : 1;
			}
		}
		return 0;
	}

	// ---------------------------------------------------------------- emporiums

	/**
	 * Emporiums/ (all) or Emporiums/{lastUpdate} (those changed at or after that minute, whatever
	 * their status, so the app drops the ones no longer valid). lastUpdate of the answer is now, as
	 * yyyyMMddHHmm (the form of the app's default "201001011000").
	 */
	private Response emporiums(String lastUpdate) {
		Long since = lastUpdate == null ? null : stamp(lastUpdate);
		long now = System.currentTimeMillis();
		JsonArray list = new JsonArray();
		for (JsonObject emporium : emporiums) {
			if (since == null || seedTime(emporium.get("changed").getAsString()) >= since.longValue()) {
				list.add(publicEmporium(emporium));
			}
		}
		JsonObject wrapper = new JsonObject();
		wrapper.addProperty("lastUpdate", format("yyyyMMddHHmm").format(new Date(now)));
		wrapper.add("emporiums", list);
		return Response.json(200, wrapper);
	}

	static JsonObject publicEmporium(JsonObject emporium) {
		JsonObject out = new JsonObject();
		for (String field : EMPORIUM_FIELDS) {
			if (emporium.has(field)) {
				out.add(field, emporium.get(field));
			}
		}
		return out;
	}

	JsonObject emporiumBySemparar(String idSemparar) {
		for (JsonObject emporium : emporiums) {
			if (emporium.get("idSemparar").getAsString().equalsIgnoreCase(idSemparar)) {
				return emporium;
			}
		}
		return null;
	}

	void changeEmporium(int idEmporium, String name, int status) {
		for (JsonObject emporium : emporiums) {
			if (emporium.get("idEmporium").getAsInt() == idEmporium) {
				if (name != null) {
					emporium.addProperty("name", name);
				}
				emporium.addProperty("status", status);
				emporium.addProperty("changed", format("yyyy-MM-dd'T'HH:mm:ss").format(new Date()));
				return;
			}
		}
		throw new IllegalArgumentException("no emporium " + idEmporium);
	}

	/** VagasDisponiveis/{idSemparar}: the bare count; -1 for a place without a count. */
	private Response vacancies(String idSemparar) {
		JsonObject emporium = idSemparar == null ? null : emporiumBySemparar(idSemparar);
		if (emporium == null) {
			return Response.result(404, "Estabelecimento não encontrado: " + idSemparar);
		}
		int count = emporium.has("vagasDisponiveis") ? emporium.get("vagasDisponiveis").getAsInt() : -1;
		return Response.json(200, new JsonPrimitive(count));
	}

	// ---------------------------------------------------------------- fuel opt-in

	JsonObject findOptin(String cpf, String plate) {
		for (JsonObject optin : optins) {
			if (optin.get("cpf").getAsString().equals(cpf) && optin.get("plate").getAsString().equals(plate)) {
				return optin;
			}
		}
		return null;
	}

	private static boolean validPhone(String phone) {
		return phone.length() == 10 || phone.length() == 11;
	}

	/**
	 * The checks every opt-in call shares, as result codes: 2 bad data (CPF, plate or phone not
	 * well formed, or a plate that is not the customer's), 4 CPF unknown, 3 the customer's contract
	 * has no fuel service; -1 when they pass.
	 */
	private int optinChecks(String cpf, String plate, String phone) {
		if (cpf.length() != 11 || !plate.matches("[A-Z]{3}[0-9][A-Z0-9][0-9]{2}") || !validPhone(phone)) {
			return 2;
		}
		JsonObject account = account(cpf);
		if (account == null) {
			return 4;
		}
		if (findTag(account, null, plate) == null) {
			return 2;
		}
		if (!account.get("fuelService").getAsBoolean()) {
			return 3;
		}
		return -1;
	}

	private static Response code(int code) {
		return Response.json(200, Response.resultJson(200, String.valueOf(code)));
	}

	/** POST OptIn: 0 activated, 1 already active, 2 bad data, 3 not available, 4 CPF unknown. */
	private Response optIn(JsonObject body) {
		String cpf = digits(str(body, "Cpf"));
		String plate = plate(str(body, "Plate"));
		String phone = digits(str(body, "CellPhone"));
		int code = optinChecks(cpf, plate, phone);
		if (code >= 0) {
			return code(code);
		}
		if (findOptin(cpf, plate) != null) {
			return code(1);
		}
		JsonObject optin = new JsonObject();
		optin.addProperty("cpf", cpf);
		optin.addProperty("plate", plate);
		optin.addProperty("cellPhone", phone);
		optins.add(optin);
		return code(0);
	}

	/** POST OptOut: 0 removed, 1 no active opt-in, 2 bad data or another phone, 3, 4 as OptIn. */
	private Response optOut(JsonObject body) {
		String cpf = digits(str(body, "Cpf"));
		String plate = plate(str(body, "Plate"));
		String phone = digits(str(body, "CellPhone"));
		int code = optinChecks(cpf, plate, phone);
		if (code >= 0) {
			return code(code);
		}
		JsonObject optin = findOptin(cpf, plate);
		if (optin == null) {
			return code(1);
		}
		if (!optin.get("cellPhone").getAsString().equals(phone)) {
			return code(2);
		}
		optins.remove(optin);
		return code(0);
	}

	/** PUT OptIn (phone change): 0 changed, 1 no active opt-in, 2 bad data or wrong current phone. */
	private Response optInUpdate(JsonObject body) {
		String cpf = digits(str(body, "Cpf"));
		String plate = plate(str(body, "Plate"));
		String phone = digits(str(body, "CellPhone"));
		String newPhone = digits(str(body, "NewCellPhone"));
		int code = optinChecks(cpf, plate, phone);
		if (code >= 0) {
			return code(code);
		}
		if (!validPhone(newPhone)) {
			return code(2);
		}
		JsonObject optin = findOptin(cpf, plate);
		if (optin == null) {
			return code(1);
		}
		if (!optin.get("cellPhone").getAsString().equals(phone)) {
			return code(2);
		}
		optin.addProperty("cellPhone", newPhone);
		return code(0);
	}

	// ---------------------------------------------------------------- route

	/**
	 * RouteInformations: distance and time of the route MapsApi plans between the two points (the
	 * one the directions service draws), fuel litres from the consumption (km per litre) and their
	 * cost from the price, and the tolls and gas stations of the seed data near the way, in the
	 * order they are passed.
	 */
	private Response routeInformations(Request r) {
		double[] v = new double[7];
		String[] names = {"fuelPrice", "tankCapacity", "avarageConsumption", "latP1", "longP1", "latP2", "longP2"};
		for (int i = 0; i < names.length; i++) {
			try {
				v[i] = Double.parseDouble(r.query.get(names[i]));
			} catch (RuntimeException e) {
				return Response.result(400, "Parâmetro inválido: " + names[i]);
			}
			if (Double.isNaN(v[i]) || Double.isInfinite(v[i])) {
				return Response.result(400, "Parâmetro inválido: " + names[i]);
			}
		}
		if (v[0] < 0 || v[2] <= 0) {
			return Response.result(400, "Preço do combustível ou consumo inválido");
		}
		double[] from = {v[3], v[4]};
		double[] to = {v[5], v[6]};
		MapsApi.Plan plan = server.maps.plan(from, to);

		JsonArray tolls = new JsonArray();
		double tollTotal = 0;
		for (JsonObject toll : plan.tolls) {
			JsonObject out = new JsonObject();
			out.addProperty("Name", toll.get("name").getAsString());
			out.addProperty("FeeCost", money(toll.get("fee").getAsDouble()));
			out.add("Latitude", toll.get("latitude"));
			out.add("Longitude", toll.get("longitude"));
			tolls.add(out);
			tollTotal += toll.get("fee").getAsDouble();
		}
		JsonArray stations = new JsonArray();
		for (JsonObject station : server.maps.alongRoute(from, to, stations())) {
			stations.add(publicEmporium(station));
		}
		double km = plan.km();
		double litres = km / v[2];
		JsonObject info = new JsonObject();
		info.addProperty("TotalDistance", km < 10 ? String.format(new Locale("pt", "BR"), "%.1f", km)
				: String.valueOf(Math.round(km)));
		info.addProperty("TotalTime", MapsApi.hoursMinutes(plan.seconds()));
		info.addProperty("TotalFuelCost", money(litres * v[0]));
		info.addProperty("TotalTollFeeCost", money(tollTotal));
		info.add("Tolls", tolls);
		info.add("GasStations", stations);
		return Response.json(200, info);
	}

	/** The valid fuel stations (type 0, status 1). */
	private List<JsonObject> stations() {
		List<JsonObject> stations = new ArrayList<JsonObject>();
		for (JsonObject emporium : emporiums) {
			if (emporium.get("type").getAsInt() == 0 && emporium.get("status").getAsInt() == VALID_STATUS) {
				stations.add(emporium);
			}
		}
		return stations;
	}

	// ---------------------------------------------------------------- login

	JsonObject account(String cpf) {
		for (JsonObject account : accounts) {
			if (account.get("cpf").getAsString().equals(cpf)) {
				return account;
			}
		}
		return null;
	}

	String issueToken(String cpf) {
		if (account(cpf) == null) {
			throw new IllegalArgumentException("no account " + cpf);
		}
		String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
		tokens.put(token, cpf);
		return token;
	}

	/**
	 * Login {Name, Password, Token, ...}: 200 (StatusDescription = the holder's name) when the
	 * password is right and the token is one this server issued to the account; 401 when the
	 * password is right but no such token (the phone must be checked by SMS); 403 wrong password;
	 * 404 unknown CPF.
	 */
	private Response login(JsonObject body) {
		JsonObject account = account(digits(str(body, "Name")));
		if (account == null) {
			return Response.result(404, "CPF não cadastrado");
		}
		if (!account.get("password").getAsString().equals(str(body, "Password"))) {
			return Response.result(403, "Senha incorreta");
		}
		String token = str(body, "Token");
		if (token == null || !account.get("cpf").getAsString().equals(tokens.get(token))) {
			return Response.result(401, "Telefone não confirmado");
		}
		return Response.result(200, account.get("name").getAsString());
	}

	/**
	 * Authentication {Name, Password, Phone}: when the phone is the account's, "sends" a new
	 * six-digit code by SMS (kept for Confirmation and for tests) and answers 200; 403 for a wrong
	 * password or another phone, 404 for an unknown CPF.
	 */
	private Response authentication(JsonObject body) {
		JsonObject account = account(digits(str(body, "Name")));
		if (account == null) {
			return Response.result(404, "CPF não cadastrado");
		}
		if (!account.get("password").getAsString().equals(str(body, "Password"))) {
			return Response.result(403, "Senha incorreta");
		}
		String phone = digits(str(body, "Phone"));
		if (!account.get("phone").getAsString().equals(phone)) {
			return Response.result(403, "Telefone não confere com o cadastro");
		}
		String code = String.format("%06d", Integer.valueOf(random.nextInt(1000000)));
		smsCodes.put(account.get("cpf").getAsString(), new String[] {code, phone});
		// the "SMS": whoever runs the server reads the code here, tests through StubServer.smsCode
		System.out.println("SMS para " + phone + ": código de confirmação " + code);
		return Response.result(200, "Código enviado por SMS");
	}

	/**
	 * Confirmation {Name, Password, Phone, Code}: the code last sent to that phone gives {Token};
	 * anything else 403 with no token. A code is good once.
	 */
	private Response confirmation(JsonObject body) {
		String cpf = digits(str(body, "Name"));
		JsonObject account = account(cpf);
		String[] pending = smsCodes.get(cpf);
		if (account == null || !account.get("password").getAsString().equals(str(body, "Password"))
				|| pending == null || !pending[1].equals(digits(str(body, "Phone")))
				|| !pending[0].equals(str(body, "Code") == null ? null : str(body, "Code").trim())) {
			return Response.result(403, "Código de confirmação inválido");
		}
		smsCodes.remove(cpf);
		JsonObject token = new JsonObject();
		token.addProperty("Token", issueToken(cpf));
		return Response.json(200, token);
	}

	/** ChangePassword {Password, NewPassword}: 200 changed; 403 wrong current; 400 empty or same. */
	private Response changePassword(JsonObject account, JsonObject body) {
		String current = str(body, "Password");
		String next = str(body, "NewPassword");
		if (!account.get("password").getAsString().equals(current)) {
			return Response.result(403, "Senha atual incorreta");
		}
		if (next == null || next.trim().length() == 0 || next.equals(current)) {
			return Response.result(400, "Nova senha inválida");
		}
		account.addProperty("password", next);
		return Response.result(200, "Senha alterada com sucesso");
	}

	// ---------------------------------------------------------------- tags

	/** The account's tag with that tag number and/or plate (null = any). */
	JsonObject findTag(JsonObject account, String tag, String plate) {
		if (account == null) {
			return null;
		}
		for (JsonElement e : account.getAsJsonArray("tags")) {
			JsonObject t = e.getAsJsonObject();
			if ((tag == null || t.get("tag").getAsString().equals(tag.trim()))
					&& (plate == null || t.get("plate").getAsString().equals(plate(plate)))) {
				return t;
			}
		}
		return null;
	}

	private Response statusTags(JsonObject account) {
		JsonArray list = new JsonArray();
		for (JsonElement e : account.getAsJsonArray("tags")) {
			JsonObject t = e.getAsJsonObject();
			JsonObject out = new JsonObject();
			out.add("Plate", t.get("plate"));
			out.add("Tag", t.get("tag"));
			out.add("Type", t.get("type"));
			out.addProperty("Status", t.get("blocked").getAsBoolean() ? "Bloqueado" : "Desbloqueado");
			list.add(out);
		}
		return Response.json(200, list);
	}

	/** ActiveContracts (blocked false) or BlockedTags (blocked true): [{Plate, Tag}]. */
	private Response tags(JsonObject account, boolean blocked) {
		JsonArray list = new JsonArray();
		for (JsonElement e : account.getAsJsonArray("tags")) {
			JsonObject t = e.getAsJsonObject();
			if (t.get("blocked").getAsBoolean() == blocked) {
				JsonObject out = new JsonObject();
				out.add("Plate", t.get("plate"));
				out.add("Tag", t.get("tag"));
				list.add(out);
			}
		}
		return Response.json(200, list);
	}

	/**
	 * BlockUnblockTag {Plate, Tag, Block}: blocks or unblocks the account's tag; 200 with the
	 * transaction number, 409 when it already is in that state, 404 when it is not the account's.
	 */
	private Response blockUnblockTag(JsonObject account, JsonObject body) {
		JsonObject tag = findTag(account, str(body, "Tag") == null ? "" : str(body, "Tag"), str(body, "Plate"));
		if (tag == null) {
			return Response.result(404, "TAG não encontrada");
		}
		boolean block = body.has("Block") && body.get("Block").getAsBoolean();
		if (tag.get("blocked").getAsBoolean() == block) {
			return Response.result(409, block ? "TAG já está bloqueada" : "TAG já está desbloqueada");
		}
		tag.addProperty("blocked", block);
		return Response.result(200, String.valueOf(nextTransaction++));
	}

	// ---------------------------------------------------------------- statements and invoices

	private static double total(JsonArray items, Boolean taxable) {
		double total = 0;
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			if (taxable == null || item.get("taxable").getAsBoolean() == taxable.booleanValue()) {
				total += item.get("amount").getAsDouble();
			}
		}
		return total;
	}

	private static JsonArray items(JsonArray items, Boolean taxable) {
		JsonArray out = new JsonArray();
		for (JsonElement e : items) {
			JsonObject item = e.getAsJsonObject();
			if (taxable == null || item.get("taxable").getAsBoolean() == taxable.booleanValue()) {
				JsonObject o = new JsonObject();
				o.add("Description", item.get("description"));
				o.addProperty("Amount", money(item.get("amount").getAsDouble()));
				out.add(o);
			}
		}
		return out;
	}

	/** A Statement {Date, Total, StatementItens}, the total summed from the items. */
	private static JsonObject statement(JsonObject statement) {
		JsonObject out = new JsonObject();
		out.add("Date", statement.get("date"));
		out.addProperty("Total", money(total(statement.getAsJsonArray("items"), null)));
		out.add("StatementItens", items(statement.getAsJsonArray("items"), null));
		return out;
	}

	private static JsonObject findStatement(JsonObject account, String id) {
		for (JsonElement e : account.getAsJsonArray("statements")) {
			JsonObject statement = e.getAsJsonObject();
			if (statement.get("id").getAsString().equals(id) || statement.get("date").getAsString().equals(id)) {
				return statement;
			}
		}
		return null;
	}

	/**
	 * StatementDetail/{id} (the statement's id, e.g. 202611, or its Date text): the taxes worked
	 * out from the taxable items and the seed percentages.
	 */
	private Response statementDetail(JsonObject account, String id) {
		JsonObject statement = id == null ? null : findStatement(account, id);
		if (statement == null) {
			return Response.result(404, "Extrato não encontrado: " + id);
		}
		JsonArray items = statement.getAsJsonArray("items");
		double taxable = total(items, Boolean.TRUE);
		double iss = taxable * statement.get("issPercentage").getAsDouble() / 100;
		double pisCofins = taxable * statement.get("pisCofinsPercentage").getAsDouble() / 100;
		Locale br = new Locale("pt", "BR");
		JsonObject out = new JsonObject();
		out.addProperty("IssPercentage", String.format(br, "%.2f%%", statement.get("issPercentage").getAsDouble()));
		out.addProperty("IssTotal", money(iss));
		out.addProperty("PisConfinsPercentage",
				String.format(br, "%.2f%%", statement.get("pisCofinsPercentage").getAsDouble()));
		out.addProperty("PisConfinsTotal", money(pisCofins));
		out.addProperty("NonTaxableTotal", money(total(items, Boolean.FALSE)));
		out.addProperty("TaxableTotal", money(taxable));
		out.addProperty("RetainedTaxes", money(iss + pisCofins));
		out.addProperty("StatementTotal", money(total(items, null)));
		out.add("NonTaxableItems", items(items, Boolean.FALSE));
		out.add("TaxableItems", items(items, Boolean.TRUE));
		return Response.json(200, out);
	}

	private Response unbilled(JsonObject account) {
		JsonArray list = new JsonArray();
		double total = 0;
		for (JsonElement e : account.getAsJsonArray("unbilled")) {
			JsonObject item = e.getAsJsonObject();
			JsonObject out = new JsonObject();
			out.add("Type", item.get("type"));
			out.add("Date", item.get("date"));
			out.add("Name", item.get("name"));
			out.add("Plate", item.get("plate"));
			out.addProperty("Balance", money(item.get("amount").getAsDouble()));
			list.add(out);
			total += item.get("amount").getAsDouble();
		}
		JsonObject out = new JsonObject();
		out.addProperty("Total", money(total));
		out.add("Itens", list);
		return Response.json(200, out);
	}

	/** Invoices: [{IdInvoice, DateDue, Status, Balance}], the balance being its statement's total. */
	private Response invoices(JsonObject account) {
		JsonArray list = new JsonArray();
		for (JsonElement e : account.getAsJsonArray("invoices")) {
			JsonObject invoice = e.getAsJsonObject();
			JsonObject statement = findStatement(account, invoice.get("statement").getAsString());
			JsonObject out = new JsonObject();
			out.add("IdInvoice", invoice.get("id"));
			out.add("DateDue", invoice.get("dateDue"));
			out.add("Status", invoice.get("status"));
			out.addProperty("Balance", money(total(statement.getAsJsonArray("items"), null)));
			list.add(out);
		}
		return Response.json(200, list);
	}

	/**
	 * InvoiceGenerator/{id}: sends a copy of an open (0) or overdue (2) invoice of the account to
	 * its e-mail; 409 for a paid or cancelled one, 404 for another's.
	 */
	private Response invoiceGenerator(JsonObject account, String id) {
		for (JsonElement e : account.getAsJsonArray("invoices")) {
			JsonObject invoice = e.getAsJsonObject();
			if (invoice.get("id").getAsString().equals(id)) {
				int status = invoice.get("status").getAsInt();
				if (status != 0 && status != 2) {
					return Response.result(409, "Fatura sem segunda via: já paga ou cancelada");
				}
				String email = account.get("email").getAsString();
				return Response.result(200, "Segunda via enviada para " + email.charAt(0) + "***"
						+ email.substring(email.indexOf('@')));
			}
		}
		return Response.result(404, "Fatura não encontrada: " + id);
	}

	// ---------------------------------------------------------------- messages

	/**
	 * Messages/{lastUpdate}: the account's messages dated at or after lastUpdate (all when it is
	 * not a time), oldest first; each Url is the message's page on this server.
	 */
	private Response messages(JsonObject account, String lastUpdate) {
		Long since = lastUpdate == null ? null : stamp(lastUpdate);
		List<JsonObject> selected = new ArrayList<JsonObject>();
		for (JsonElement e : account.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (since == null || seedTime(m.get("date").getAsString()) >= since.longValue()) {
				selected.add(m);
			}
		}
		Collections.sort(selected, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject b) {
				return a.get("date").getAsString().compareTo(b.get("date").getAsString());
			}
		});
		JsonArray list = new JsonArray();
		for (JsonObject m : selected) {
			JsonObject out = new JsonObject();
			out.add("IdMessage", m.get("id"));
			out.add("Read", m.get("read"));
			out.add("Text", m.get("text"));
			out.addProperty("Url", server.baseUrl() + "/Mensagens/" + m.get("id").getAsString());
			out.add("Date", m.get("date"));
			out.add("Title", m.get("title"));
			out.addProperty("Hour", m.get("date").getAsString().substring(11, 16));
			out.add("CpfCnpj", account.get("cpf"));
			list.add(out);
		}
		return Response.json(200, list);
	}

	/**
	 * MessageReadStatus: marks the message read. The app posts the text {IdMessage:7} as a JSON
	 * string ("{IdMessage:7}" in quotes); a plain object is taken too.
	 */
	private Response messageReadStatus(JsonObject account, String body) {
		JsonElement json;
		try {
			json = new JsonParser().parse(body);
			if (json.isJsonPrimitive()) {
				json = new JsonParser().parse(json.getAsString());
			}
		} catch (JsonParseException e) {
			return Response.result(400, "Corpo inválido");
		}
		if (!json.isJsonObject() || !json.getAsJsonObject().has("IdMessage")) {
			return Response.result(400, "IdMessage não informado");
		}
		String id = json.getAsJsonObject().get("IdMessage").getAsString();
		for (JsonElement e : account.getAsJsonArray("messages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("id").getAsString().equals(id)) {
				m.addProperty("read", true);
				return Response.result(200, "Mensagem lida");
			}
		}
		return Response.result(404, "Mensagem não encontrada: " + id);
	}

	/** /Mensagens/{id}: the page a message's Url opens. */
	Response messagePage(String id) {
		for (JsonObject account : accounts) {
			for (JsonElement e : account.getAsJsonArray("messages")) {
				JsonObject m = e.getAsJsonObject();
				if (m.get("id").getAsString().equals(id)) {
					String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
							+ escape(m.get("title").getAsString()) + "</title></head><body><h1>"
							+ escape(m.get("title").getAsString()) + "</h1><p>" + escape(m.get("text").getAsString())
							+ "</p></body></html>";
					return new Response(200, "text/html; charset=utf-8", html.getBytes(StubServer.UTF8));
				}
			}
		}
		return Response.result(404, "Mensagem não encontrada: " + id);
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
