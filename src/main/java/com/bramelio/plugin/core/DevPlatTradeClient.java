/*
 * Sends one form-encoded POST with appId and mhtOrderNo to PluginConfig.devPlatTradeServerUrl and
 * reads the form-encoded reply into a map of fields. A non-200 status or any exception on the way
 * gives null, so callers cannot tell a network error from a refused query.
 */
package com.bramelio.plugin.core;

import com.bramelio.plugin.conf.PluginConfig;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;

/**
 * Asks the trade server for an order's status. Both ways the fields are form encoded.
 */
public class DevPlatTradeClient {
	/**
	 * @return the reply's fields (transStatus, responseMsg, ...), or null when the query fails.
	 */
	public static HashMap queryTradeStatus(String appId, String mhtOrderNo) {
		try {
			// The URL is read on each call, so PluginConfig must be initialised first.
			HttpURLConnection conn = (HttpURLConnection) new URL(
					PluginConfig.devPlatTradeServerUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			// Both values are URL-encoded, so an order number such as "A&B" cannot split into
			// extra fields.
			out.write(("appId=" + URLEncoder.encode(appId, "UTF-8") + "&mhtOrderNo="
					+ URLEncoder.encode(mhtOrderNo, "UTF-8")).getBytes("UTF-8"));
			out.close();
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[1024];
			for (int n; (n = in.read(buffer)) != -1;) {
				body.write(buffer, 0, n);
			}
			in.close();
			HashMap<String, String> fields = new HashMap<String, String>();
			for (String pair : body.toString("UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				// A pair with no '=' or with '=' first is skipped, so "a=1&b&=2" yields only
				// {a=1}. A repeated name keeps its last value, and a value keeps any later '=' as
				// given.
				if (eq > 0) {
					fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
			return fields;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
