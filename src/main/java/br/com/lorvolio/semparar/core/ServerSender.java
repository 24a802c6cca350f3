/*
 * Acts as a blocking JSON-over-HTTP client built on Apache HttpClient and Gson. sendToServer hands
 * each request to a single worker thread, waits for it, and returns the parsed object or null.
 * executeServerCommand checks connectivity, then dispatches on the request type to a helper. The
 * helper sends JSON, reads the body as UTF-8 text through convertStreamToString, and deserializes
 * it into returnType, using only @Expose fields. The injected context supplies the connectivity
 * check, the offline toast and the stored token. response and responseString are shared fields
 * that each request overwrites.
 */
package br.com.lorvolio.semparar.core;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import br.com.lorvolio.semparar.R;
import br.com.lorvolio.semparar.util.MySharedPreferences;
import br.com.lorvolio.semparar.util.NetworkUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quanoria.nicetoast.NiceToast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@Singleton
public class ServerSender {

	/**
	 * Request-type codes accepted by sendToServer. Any other value is handled as GET.
	 */
	public static final int GET = 0;
	public static final int POST = 1;
	public static final int PUT = 2;
	public static final int DELETE = 3;
	
	// get a thread manager
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	/**
	 * Holds only the most recent request's response; it is overwritten by every helper.
	 */
	private HttpResponse response;

	private String responseString;

	@Inject
	private Context context;

	/**
	 * Blocks the caller until the request finishes. The caller must cast the result to returnType;
	 * for example, (ResponseResult) sendToServer(POST, url, login, ResponseResult.class). Returns
	 * null when offline, on HTTP or I/O failure, on interruption, or when parsing throws.
	 */
	public Object sendToServer(final int requestType, final String url,
								final Object attribute, final Class returnType ) {

		FutureTask<Object> task = new FutureTask<Object>(new Callable<Object>() {
			@Override
			public Object call() {

				return executeServerCommand(requestType, url, attribute, returnType);


			}});
		executor.execute(task);

		// Polls isDone without sleeping until the worker finishes, so task.get() below returns at
		// once.
		while (!task.isDone()) {
			// wait until done
		}

		try {
			// A runtime exception in the task, such as a JSON parse error, arrives here wrapped in
			// ExecutionException, is printed, and leads to null.
			return task.get();
		} catch (InterruptedException e) {

			e.printStackTrace();
		} catch (ExecutionException e) {

			e.printStackTrace();
		}
		return null;


	}

	/**
	 * Runs on the worker thread. When offline, no request is made; a long error toast with the
	 * connection-unavailable string is shown and null is returned.
	 */
	private Object executeServerCommand(final int requestType, final String url,
										final Object attribute, final Class returnType ){

		Object result;

		if (NetworkUtils.isOnline(context)) {
			switch (requestType) {
				case GET:
					result = get(url, returnType);
					break;
				case POST:
					result = post(url, attribute, returnType);
					break;
				case PUT:
					result = put(url, attribute, returnType);
					break;
				case DELETE:
					result = delete(url, returnType);
					break;
				// Request codes outside 0 to 3 fall back to a GET.
				default:
					result = get(url, returnType);
					break;
			}
		}  else {
			
			NiceToast.makeToast(context,
					context.getString(R.string.login_internet_connection_unavailable), NiceToast.ERROR,
					Toast.LENGTH_LONG);
			result = null;
		}

		return result;

	}

	/**
	 * Sends a GET with a JSON content type and an Authorization header holding the token stored
	 * under "currentToken". Only protocol and I/O errors are caught here; other exceptions
	 * propagate to the FutureTask.
	 */
	private Object get(String url, Class<?> returnType) {

		HttpClient httpclient = new DefaultHttpClient();

		HttpGet httpRequest = new HttpGet(url);

		// Only fields marked @Expose are filled from the response; all other fields keep their
		// defaults.
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		try {

			httpRequest.setHeader("Content-Type", "application/json");
			httpRequest.setHeader("Authorization",
					MySharedPreferences.retrieve(context, "currentToken", ""));

			response = httpclient.execute(httpRequest);

			responseString = convertStreamToString(response.getEntity()
					.getContent());

			Log.d("", "responseString = " + responseString);
			return gson.fromJson(responseString, returnType);

		} catch (ClientProtocolException e) {
			Log.e("ServerSender",e.getMessage());
		} catch (IOException e) {
			Log.e("ServerSender",e.getMessage());
		}

		return null;
	}


	private Object post(String url, Object attribute, Class<?> returnType) {

		// Instantiate a POST HTTP method
		HttpClient httpclient = new DefaultHttpClient();

		HttpPost httpRequest = new HttpPost(url);
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		String jsonMsg;
		StringEntity entity;
		
		try {

			jsonMsg = gson.toJson(attribute);

			// The UTF-8 charset makes non-ASCII text, such as accented names, go out as UTF-8
			// bytes.
			entity = new StringEntity(jsonMsg, "UTF-8");
			httpRequest.setEntity(entity);
			httpRequest.setHeader("Content-Type", "application/json");
			httpRequest.setHeader("Authorization",
					MySharedPreferences.retrieve(context, "currentToken", ""));
			response = httpclient.execute(httpRequest);
			responseString = convertStreamToString(response.getEntity()
									.getContent());

			return gson.fromJson(responseString, returnType);

		} catch (ClientProtocolException e) {
			Log.e("ServerSender",e.getMessage());
		} catch (IOException e) {
			Log.e("ServerSender",e.getMessage());
		}

		return null;
	}
	
	/**
	 * Works like post but uses PUT and adds no Authorization header.
	 */
	private Object put(String url, Object attribute, Class<?> returnType) {

		// Instantiate a PUT HTTP method
		HttpClient httpclient = new DefaultHttpClient();

		HttpPut httpRequest = new HttpPut(url);
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		String jsonMsg;
		StringEntity entity;
		
		try {

			jsonMsg = gson.toJson(attribute);

			entity = new StringEntity(jsonMsg, "UTF-8");
			httpRequest.setEntity(entity);
			httpRequest.setHeader("Content-Type", "application/json");
			response = httpclient.execute(httpRequest);
			responseString = convertStreamToString(response.getEntity()
									.getContent());

			return gson.fromJson(responseString, returnType);

		} catch (ClientProtocolException e) {
			Log.e("ServerSender",e.getMessage());
		} catch (IOException e) {
			Log.e("ServerSender",e.getMessage());
		}

		return null;
	}


	/**
	 * Handles the DELETE code with no request body and no Authorization header. The reply is
	 * parsed like the others.
	 */
	private Object delete(String url, Class<?> returnType) {

		// Sent as a PUT HTTP method
		HttpClient httpclient = new DefaultHttpClient();

		HttpPut httpRequest = new HttpPut(url);
		Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
		
		try {

			httpRequest.setHeader("Content-Type", "application/json");
			response = httpclient.execute(httpRequest);
			responseString = convertStreamToString(response.getEntity()
									.getContent());

			return gson.fromJson(responseString, returnType);

		} catch (ClientProtocolException e) {
			Log.e("ServerSender",e.getMessage());
		} catch (IOException e) {
			Log.e("ServerSender",e.getMessage());
		}

		return null;
	}

	/**
	 * Reads the whole stream in 1024-character chunks decoded as UTF-8 and returns the text.
	 * Returns "" for a null stream.
	 */
	public String convertStreamToString(InputStream is) throws IOException {

		String text = "";

		if (is != null) {
			Writer writer = new StringWriter();

			char[] buffer = new char[1024];
			try {
				Reader reader = new BufferedReader(new InputStreamReader(is,
						"UTF-8"));

				int n;
				while ((n = reader.read(buffer)) != -1) {
					writer.write(buffer, 0, n);
				}
			} finally {
				// The stream is closed even when reading throws; the IOException still propagates
				// to the caller.
				is.close();
			}
			text = writer.toString();
		}

		return text;
	}



}
