/*
 * Turns the "data" object of a pay request reply into a PayRequestResult.
 */
package mobi.zendanix.integrate.game.method;

import mobi.zendanix.integrate.http.ResponseParser;

import org.json.JSONObject;

public class PayRequestParser implements ResponseParser<PayRequestResult> {
	@Override
	public PayRequestResult parse(JSONObject data) {
		PayRequestResult result = new PayRequestResult();
		// A missing or non-numeric "result" gives 0, and a missing "order_id" gives "".
		result.setResult(data.optInt("result"));
		result.setOrderId(data.optString("order_id"));
		return result;
	}
}
