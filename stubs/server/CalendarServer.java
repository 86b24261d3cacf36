// Stand-in for Google Calendar API v3 (https://www.googleapis.com/calendar/v3/), which can't be had
// here: a small HTTPS server that keeps every account's calendars and events in memory and serves
// only the calls the app makes (calendarList.list; calendars.insert/update/delete; events.list with
// showDeleted, updatedMin and pageToken, insert, get, update, patch, delete), with Google's JSON and
// error bodies. The calling account is the e-mail in "Authorization: Bearer <e-mail>", the token
// that the sign-in stand-in (stubs/java/com/google/android/gms/auth/GoogleAuthUtil) issues. An
// event shows in its organizer's calendar and in the primary calendar of each of its attendees.
// Run by the build in its own JVM (README): java CalendarServer <keystore.p12> <password> <port> <ready-file>

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Each request goes through handle, which reads the method (an X-HTTP-Method-Override header
 * wins), the caller, the decoded path, the query and a JSON body that may be gzipped, then runs
 * route while holding the server's lock, so the two maps and lastUpdated are touched by one
 * request at a time. route walks the path after making sure the caller has a primary calendar, and
 * write and tick fill in event fields. An ApiError becomes Google's error body with its code; any
 * other runtime or I/O failure is answered 400 parseError.
 */
public class CalendarServer {

	/** An error answered as Google's JSON error body. */
	static class ApiError extends Exception {
		final int code;
		final String reason;

		ApiError(int code, String reason, String message) {
			super(message);
			this.code = code;
			this.reason = reason;
		}
	}

	static class Cal {
		final JsonObject json = new JsonObject();
		final String owner;

		Cal(String owner) {
			this.owner = owner;
		}
	}

	// calendar id -> calendar; event id -> event (its organizer's e-mail is its calendar's id)
	final Map<String, Cal> calendars = new LinkedHashMap<>();
	final Map<String, JsonObject> events = new LinkedHashMap<>();
	long lastUpdated;

	public static void main(String[] args) throws Exception {
		char[] password = args[1].toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (FileInputStream in = new FileInputStream(args[0])) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);

		System.setProperty("sun.net.httpserver.nodelay", "true");
		// one request a connection: JDK 17's server now and then never read a request that came
		// on a kept-alive connection, and the client's read timed out
		System.setProperty("sun.net.httpserver.maxIdleConnections", "0");
		HttpsServer server = HttpsServer.create();
		// another build's server may hold the port for a while: wait for it (10 minutes at most)
		for (int tries = 0;; tries++) {
			try {
				server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[2])), 0);
				break;
			} catch (BindException e) {
				if (tries == 600) {
					throw e;
				}
				Thread.sleep(1000);
			}
		}
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		CalendarServer calendarServer = new CalendarServer();
		server.createContext("/calendar/v3/", calendarServer::handle);
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		// ends with the build that started it
		ProcessHandle.current().parent().ifPresent(p -> p.onExit().thenRun(() -> System.exit(0)));
		Files.write(Paths.get(args[3]), new byte[0]);
	}

	void handle(HttpExchange exchange) {
		int code = 200;
		JsonObject answer;
		try {
			String method = exchange.getRequestMethod();
			String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
			if (override != null) {
				method = override;
			}
			String auth = exchange.getRequestHeaders().getFirst("Authorization");
			if (auth == null || !auth.startsWith("Bearer ") || auth.length() == 7) {
				throw new ApiError(401, "authError", "Invalid Credentials");
			}
			String user = auth.substring(7);
			List<String> path = new ArrayList<>();
			for (String part : exchange.getRequestURI().getRawPath().substring("/calendar/v3/".length()).split("/")) {
				path.add(URLDecoder.decode(part, StandardCharsets.UTF_8));
			}
			Map<String, String> query = new HashMap<>();
			String rawQuery = exchange.getRequestURI().getRawQuery();
			if (rawQuery != null) {
				for (String pair : rawQuery.split("&")) {
					int eq = pair.indexOf('=');
					query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
							eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			JsonObject body = null;
			if (method.equals("POST") || method.equals("PUT") || method.equals("PATCH")) {
				InputStream in = exchange.getRequestBody();
				if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
					in = new GZIPInputStream(in);
				}
				body = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
			}
			synchronized (this) {
				answer = route(user, method, path, query, body);
			}
			if (answer == null) {
				code = 204;
			}
		} catch (ApiError e) {
			code = e.code;
			answer = error(e.code, e.reason, e.getMessage());
		} catch (RuntimeException | IOException e) {
			e.printStackTrace();
			code = 400;
			answer = error(400, "parseError", "Parse Error");
		}
		try {
			exchange.getResponseHeaders().set("Connection", "close");
			if (answer == null) {
				exchange.sendResponseHeaders(code, -1);
			} else {
				byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
				exchange.sendResponseHeaders(code, bytes.length);
				exchange.getResponseBody().write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		exchange.close();
	}

	static JsonObject error(int code, String reason, String message) {
		JsonObject item = new JsonObject();
		item.addProperty("domain", "global");
		item.addProperty("reason", reason);
		item.addProperty("message", message);
		JsonArray errors = new JsonArray();
		errors.add(item);
		JsonObject error = new JsonObject();
		error.add("errors", errors);
		error.addProperty("code", code);
		error.addProperty("message", message);
		JsonObject answer = new JsonObject();
		answer.add("error", error);
		return answer;
	}

	JsonObject route(String user, String method, List<String> path, Map<String, String> query, JsonObject body)
			throws ApiError {
		primaryOf(user);
		int n = path.size();
		if (n == 3 && path.get(0).equals("users") && path.get(1).equals("me") && path.get(2).equals("calendarList")
				&& method.equals("GET")) {
			List<JsonElement> entries = new ArrayList<>();
			for (Cal cal : calendars.values()) {
				if (cal.owner.equals(user)) {
					JsonObject entry = cal.json.deepCopy();
					entry.addProperty("kind", "calendar#calendarListEntry");
					entry.addProperty("accessRole", "owner");
					entries.add(entry);
				}
			}
			return page("calendar#calendarList", entries, query, 100);
		}
		if (n == 1 && path.get(0).equals("calendars") && method.equals("POST")) {
			String id = UUID.randomUUID().toString().replace("-", "") + "@group.calendar.google.com";
			Cal cal = new Cal(user);
			cal.json.addProperty("id", id);
			cal.json.addProperty("summary", required(body, "summary", "Missing title."));
			cal.json.addProperty("timeZone", body.has("timeZone") ? body.get("timeZone").getAsString() : "UTC");
			cal.json.addProperty("backgroundColor", "#9fe1e7");
			calendars.put(id, cal);
			return calendarJson(cal);
		}
		if (n < 2 || !path.get(0).equals("calendars")) {
			throw new ApiError(404, "notFound", "Not Found");
		}
		Cal cal = calendar(user, path.get(1));
		if (n == 2 && method.equals("PUT")) {
			cal.json.addProperty("summary", required(body, "summary", "Missing title."));
			if (body.has("timeZone")) {
				cal.json.add("timeZone", body.get("timeZone"));
			}
			return calendarJson(cal);
		}
		// Google's API refuses to delete a primary calendar, but here any owned calendar is
		// removed, the primary one included. The events it organizes go with it, and primaryOf
		// makes a fresh primary calendar on the account's next call.
		if (n == 2 && method.equals("DELETE")) {
			calendars.remove(cal.json.get("id").getAsString());
			events.values().removeIf(event -> !calendars.containsKey(event.get("organizer").getAsJsonObject()
					.get("email").getAsString()));
			return null;
		}
		if (n < 3 || !path.get(2).equals("events")) {
			throw new ApiError(404, "notFound", "Not Found");
		}
		String calendarId = cal.json.get("id").getAsString();
		if (n == 3 && method.equals("GET")) {
			Instant updatedMin = query.containsKey("updatedMin") ? OffsetDateTime.parse(query.get("updatedMin")).toInstant() : null;
			boolean showDeleted = "true".equals(query.get("showDeleted"));
			List<JsonElement> items = new ArrayList<>();
			for (JsonObject event : events.values()) {
				if (shows(event, calendarId) && (showDeleted || !"cancelled".equals(event.get("status").getAsString()))
						&& (updatedMin == null || !Instant.parse(event.get("updated").getAsString()).isBefore(updatedMin))) {
					items.add(event);
				}
			}
			JsonObject answer = page("calendar#events", items, query, 250);
			answer.add("summary", cal.json.get("summary"));
			answer.add("timeZone", cal.json.get("timeZone"));
			answer.addProperty("accessRole", "owner");
			return answer;
		}
		if (n == 3 && method.equals("POST")) {
			String id = body.has("id") ? body.get("id").getAsString() : UUID.randomUUID().toString().replace("-", "");
			if (events.containsKey(id)) {
				throw new ApiError(409, "duplicate", "The requested identifier already exists.");
			}
			JsonObject event = new JsonObject();
			event.addProperty("kind", "calendar#event");
			event.addProperty("id", id);
			event.addProperty("status", "confirmed");
			event.addProperty("created", Instant.ofEpochMilli(tick()).toString());
			JsonObject creator = new JsonObject();
			creator.addProperty("email", user);
			event.add("creator", creator);
			JsonObject organizer = new JsonObject();
			organizer.addProperty("email", calendarId);
			organizer.add("displayName", cal.json.get("summary"));
			event.add("organizer", organizer);
			event.addProperty("iCalUID", id + "@google.com");
			event.addProperty("sequence", 0);
			event.add("reminders", JsonParser.parseString("{\"useDefault\":true}"));
			write(event, body, true, null);
			events.put(id, event);
			return event;
		}
		if (n != 4) {
			throw new ApiError(404, "notFound", "Not Found");
		}
		JsonObject event = events.get(path.get(3));
		if (event == null || !shows(event, calendarId)) {
			throw new ApiError(404, "notFound", "Not Found");
		}
		if (method.equals("GET")) {
			return event;
		}
		if (method.equals("PUT") || method.equals("PATCH")) {
			boolean organizer = event.get("organizer").getAsJsonObject().get("email").getAsString().equals(calendarId);
			write(event, body, method.equals("PUT"), organizer ? null : user);
			return event;
		}
		if (method.equals("DELETE")) {
			if ("cancelled".equals(event.get("status").getAsString())) {
				throw new ApiError(410, "deleted", "Resource has been deleted");
			}
			event.addProperty("status", "cancelled");
			event.addProperty("updated", Instant.ofEpochMilli(tick()).toString());
			return null;
		}
		throw new ApiError(404, "notFound", "Not Found");
	}

	/** The account's primary calendar (id = its e-mail), made on its first call. */
	Cal primaryOf(String user) {
		Cal cal = calendars.get(user);
		if (cal == null) {
			cal = new Cal(user);
			cal.json.addProperty("id", user);
			cal.json.addProperty("summary", user);
			cal.json.addProperty("timeZone", "UTC");
			cal.json.addProperty("backgroundColor", "#9fe1e7");
			cal.json.addProperty("primary", true);
			calendars.put(user, cal);
		}
		return cal;
	}

	Cal calendar(String user, String id) throws ApiError {
		Cal cal = calendars.get(id.equals("primary") ? user : id);
		if (cal == null || !cal.owner.equals(user)) {
			throw new ApiError(404, "notFound", "Not Found");
		}
		return cal;
	}

	/** Whether the event shows in the calendar: its organizer's, or an attendee's primary one. */
	boolean shows(JsonObject event, String calendarId) {
		if (event.get("organizer").getAsJsonObject().get("email").getAsString().equals(calendarId)) {
			return true;
		}
		if (event.has("attendees") && calendars.containsKey(calendarId)
				&& calendars.get(calendarId).json.has("primary")) {
			for (JsonElement attendee : event.getAsJsonArray("attendees")) {
				if (calendarId.equalsIgnoreCase(attendee.getAsJsonObject().get("email").getAsString())) {
					return true;
				}
			}
		}
		return false;
	}

	static JsonObject calendarJson(Cal cal) {
		JsonObject answer = new JsonObject();
		answer.addProperty("kind", "calendar#calendar");
		answer.add("id", cal.json.get("id"));
		answer.add("summary", cal.json.get("summary"));
		answer.add("timeZone", cal.json.get("timeZone"));
		return answer;
	}

	static String required(JsonObject body, String field, String message) throws ApiError {
		if (!body.has(field) || body.get(field).isJsonNull() || body.get(field).getAsString().isEmpty()) {
			throw new ApiError(400, "required", message);
		}
		return body.get(field).getAsString();
	}

	/** One page of items; the page token is the index of the page's first item. */
	static JsonObject page(String kind, List<JsonElement> items, Map<String, String> query, int size) {
		int from = query.containsKey("pageToken") ? Integer.parseInt(query.get("pageToken")) : 0;
		if (query.containsKey("maxResults")) {
			size = Integer.parseInt(query.get("maxResults"));
		}
		JsonObject answer = new JsonObject();
		answer.addProperty("kind", kind);
		JsonArray array = new JsonArray();
		for (JsonElement item : items.subList(Math.min(from, items.size()), Math.min(from + size, items.size()))) {
			array.add(item);
		}
		answer.add("items", array);
		// No nextSyncToken is ever added, unlike Google's events.list, which returns one with the
		// last page.
		if (from + size < items.size()) {
			answer.addProperty("nextPageToken", String.valueOf(from + size));
		}
		return answer;
	}

	/**
	 * Writes the client's fields into the event: all of them for insert and update (PUT), only those
	 * sent for patch, where objects merge. The server keeps id, creator, organizer, created and
	 * iCalUID, an attendee's response unless one is sent, and a sequence no lower than before. A guest
	 * (a caller who isn't the organizer) keeps the other guests: it changes only its own entry, and
	 * adds guests unless the event forbids guests to invite others.
	 */
	void write(JsonObject event, JsonObject body, boolean whole, String guest) throws ApiError {
		JsonObject start = body.has("start") ? body.getAsJsonObject("start") : whole ? null : event.getAsJsonObject("start");
		JsonObject end = body.has("end") ? body.getAsJsonObject("end") : whole ? null : event.getAsJsonObject("end");
		if (start == null || end == null || !(start.has("dateTime") || start.has("date"))
				|| !(end.has("dateTime") || end.has("date"))) {
			throw new ApiError(400, "required", "Missing time.");
		}
		int sequence = event.get("sequence").getAsInt();
		if (body.has("sequence") && body.get("sequence").getAsInt() < sequence) {
			throw new ApiError(400, "invalid",
					"Invalid sequence value. The specified sequence number is below the current sequence number of the resource.");
		}
		JsonArray oldAttendees = event.has("attendees") ? event.getAsJsonArray("attendees") : new JsonArray();
		if (whole) {
			for (String field : new String[] { "summary", "description", "location", "colorId", "recurrence",
					"attendees", "start", "end", "guestsCanInviteOthers", "guestsCanSeeOtherGuests" }) {
				event.remove(field);
			}
		}
		for (Map.Entry<String, JsonElement> field : body.entrySet()) {
			String name = field.getKey();
			if (name.equals("id") || name.equals("creator") || name.equals("organizer") || name.equals("created")
					|| name.equals("iCalUID") || name.equals("kind") || name.equals("updated")) {
				continue;
			}
			if (field.getValue().isJsonNull()) {
				event.remove(name);
			} else if (!whole && field.getValue().isJsonObject() && event.has(name) && event.get(name).isJsonObject()) {
				for (Map.Entry<String, JsonElement> inner : field.getValue().getAsJsonObject().entrySet()) {
					event.getAsJsonObject(name).add(inner.getKey(), inner.getValue().deepCopy());
				}
			} else {
				event.add(name, field.getValue().deepCopy());
			}
		}
		if (guest != null && body.has("attendees") && body.get("attendees").isJsonArray()) {
			JsonArray kept = oldAttendees.deepCopy();
			for (JsonElement element : body.getAsJsonArray("attendees")) {
				JsonObject sent = element.getAsJsonObject();
				JsonObject same = null;
				for (JsonElement old : kept) {
					if (old.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(sent.get("email").getAsString())) {
						same = old.getAsJsonObject();
					}
				}
				if (same == null && !(event.has("guestsCanInviteOthers") && !event.get("guestsCanInviteOthers").getAsBoolean())) {
					kept.add(sent.deepCopy());
				} else if (same != null && guest.equalsIgnoreCase(sent.get("email").getAsString())) {
					for (Map.Entry<String, JsonElement> field : sent.entrySet()) {
						same.add(field.getKey(), field.getValue().deepCopy());
					}
				}
			}
			event.add("attendees", kept);
		}
		if (event.has("attendees")) {
			for (JsonElement element : event.getAsJsonArray("attendees")) {
				JsonObject attendee = element.getAsJsonObject();
				if (!attendee.has("responseStatus")) {
					attendee.addProperty("responseStatus", "needsAction");
					for (JsonElement old : oldAttendees) {
						if (old.getAsJsonObject().get("email").getAsString().equalsIgnoreCase(attendee.get("email").getAsString())) {
							attendee.add("responseStatus", old.getAsJsonObject().get("responseStatus"));
						}
					}
				}
			}
		}
		event.addProperty("sequence", Math.max(sequence, body.has("sequence") ? body.get("sequence").getAsInt() : 0));
		event.addProperty("updated", Instant.ofEpochMilli(tick()).toString());
	}

	/** Now in milliseconds, later than every time given before. */
	long tick() {
		lastUpdated = Math.max(System.currentTimeMillis(), lastUpdated + 1);
		return lastUpdated;
	}
}
