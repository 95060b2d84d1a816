/*
 * Runs one POST of a JSON body per execute call, off the main thread. doInBackground sends
 * params[1] to params[0], checks the HTTP status and the reply's "code", and hands "data" to the
 * parser; any failure records errorCode and errorMessage and returns null. onPostExecute, back on
 * the main thread, hides the loading view and calls the callback, choosing failure whenever the
 * result is null.
 */
package mobi.zendanix.integrate.http;

import android.content.Context;
import android.os.AsyncTask;

import com.bramelio.plugin.inner_plugin.qqwp.progress.LoadingView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * POSTs a JSON body to execute(url, body). The server answers {"code":0,"data":{...}}; any other
 * code is a failure described by "msg". The loading view, if any, shows while the request runs.
 */
public class HttpRequest<T> extends AsyncTask<String, Void, T> {
	/**
	 * Code reported for any exception: connection, read or JSON parse errors.
	 */
	private static final int ERROR_NETWORK = -1;
	private final LoadingView loadingView;
	private final ResponseParser<T> parser;
	private final HttpCallback<T> callback;
	/**
	 * Holds the HTTP status, the server's non-zero code, or -1; set in the background and read in
	 * onPostExecute.
	 */
	private int errorCode;
	private String errorMessage;

	public HttpRequest(Context context, LoadingView loadingView, ResponseParser<T> parser,
			HttpCallback<T> callback) {
		this.loadingView = loadingView;
		this.parser = parser;
		this.callback = callback;
	}

	@Override
	protected void onPreExecute() {
		if (loadingView != null) {
			loadingView.show();
		}
	}

	@Override
	protected T doInBackground(String... params) {
		try {
			// execute must get at least two strings, the URL then the body, or the index error is
			// reported as a -1 failure.
			HttpURLConnection conn = (HttpURLConnection) new URL(params[0]).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
			OutputStream out = conn.getOutputStream();
			out.write(params[1].getBytes("UTF-8"));
			out.close();
			// A non-200 status becomes the error code, so a 404 gives onFailure(404, its status
			// message).
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				errorCode = conn.getResponseCode();
				errorMessage = conn.getResponseMessage();
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			JSONObject reply = new JSONObject(body.toString("UTF-8"));
			// A reply with no "code" throws and is reported as -1; {"code":3,"msg":"busy"} gives
			// onFailure(3, "busy").
			errorCode = reply.getInt("code");
			if (errorCode != 0) {
				errorMessage = reply.optString("msg");
				return null;
			}
			// A parser that returns null makes onPostExecute report failure with code 0 and a null
			// message.
			return parser.parse(reply.getJSONObject("data"));
		} catch (Exception e) {
			errorCode = ERROR_NETWORK;
			errorMessage = e.toString();
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		if (loadingView != null) {
			loadingView.dismiss();
		}
		// Null is the only failure signal, so a success must parse to a non-null result.
		if (result != null) {
			callback.onSuccess(result);
		} else {
			callback.onFailure(errorCode, errorMessage);
		}
	}
}
