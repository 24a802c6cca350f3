// Stand-in for Firebase's com.google.firebase.database.DatabaseReference (the Android library is
// not served): reads its node once (GET <database url>/<path>.json) on a background thread and
// gives the value, or the error, to the listener on the main thread. Later changes of the node
// are not followed.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {

	private final String databaseUrl;
	private final String path;

	DatabaseReference(String databaseUrl, String path) {
		this.databaseUrl = databaseUrl;
		this.path = path;
	}

	public ValueEventListener addValueEventListener(final ValueEventListener listener) {
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread("firebase-" + path) {
			@Override
			public void run() {
				try {
					final Object value = read();
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onDataChange(new DataSnapshot(value));
						}
					});
				} catch (final Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							listener.onCancelled(new DatabaseError(e.toString()));
						}
					});
				}
			}
		}.start();
		return listener;
	}

	private Object read() throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(databaseUrl + "/" + path + ".json").openConnection();
		try {
			int code = connection.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new DatabaseException("HTTP " + code + " reading " + path);
			}
			Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
			try {
				return toValue(new JsonParser().parse(reader));
			} finally {
				reader.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	/**
	 * JSON as Firebase gives it: objects as HashMap, arrays as ArrayList, whole numbers as Long,
	 * other numbers as Double, Boolean, String; null for JSON null.
	 */
	private static Object toValue(JsonElement element) {
		if (element == null || element.isJsonNull()) {
			return null;
		}
		if (element.isJsonObject()) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Map.Entry<String, JsonElement> entry : ((JsonObject) element).entrySet()) {
				map.put(entry.getKey(), toValue(entry.getValue()));
			}
			return map;
		}
		if (element.isJsonArray()) {
			List<Object> list = new ArrayList<Object>();
			for (JsonElement item : (JsonArray) element) {
				list.add(toValue(item));
			}
			return list;
		}
		JsonPrimitive primitive = (JsonPrimitive) element;
		if (primitive.isBoolean()) {
			return primitive.getAsBoolean();
		}
		if (primitive.isNumber()) {
			if (primitive.getAsString().matches("-?\\d+")) {
				return primitive.getAsLong();
			}
			return primitive.getAsDouble();
		}
		return primitive.getAsString();
	}
}
