package mobi.zendanix.integrate.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the "data" part of a successful server reply into a result.
 */
public interface ResponseParser<T> {
	/**
	 * Gets only the "data" object. A thrown JSONException ends the request as a network failure.
	 */
	T parse(JSONObject data) throws JSONException;
}
