/*
 * Stand-in for the game SDK server and the pay plug-in's trade server, which can't be had here:
 * one small HTTP server on loopback, at the address the app's assets name (127.0.0.1:18920).
 *
 * /api/tc_sdk/register checks the login's fields and answers a login account, device id and
 * session id made from them, or a failure code and message. /api/tc_sdk/check_user_balance with
 * input_type 1 makes an order id (none, with a failure code, when cp_order_id or amount is
 * missing), with input_type 2 records the reported result. /api/tc_sdk/active records. Replies are
 * {"code":0,"msg":"ok","data":{...}}. /trade/query answers an order's transStatus, unpaid unless
 * a test's own call to setTradeStatus gave another. Every request body is kept for requests().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

public class StandInServer {
	public static final int PORT = 18920;
	public static final int MISSING_FIELD = 1001;
	public static final int UNKNOWN_INPUT_TYPE = 1002;
	private static final String[] LOGIN_FIELDS = { "user_id", "open_key", "game_id", "packet_id",
			"channel_label" };
	private static HttpServer server;
	private static final Map<String, List<String>> requests = new HashMap<>();
	private static final Map<String, String[]> trades = new HashMap<>();
	private static final AtomicInteger orders = new AtomicInteger();

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT), 0);
		server.createContext("/api/tc_sdk/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath();
				String reply;
				try {
					JSONObject body = new JSONObject(read(exchange, path));
					reply = sdk(path.substring("/api/tc_sdk/".length()), body).toString();
				} catch (JSONException e) {
					reply = "{\"code\":400,\"msg\":\"bad request\"}";
				}
				send(exchange, 200, "application/json; charset=utf-8", reply);
			}
		});
		server.createContext("/trade/query", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				Map<String, String> form = new HashMap<>();
				for (String pair : read(exchange, "/trade/query").split("&")) {
					int eq = pair.indexOf('=');
					if (eq > 0) {
						form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
					}
				}
				String orderNo = form.get("mhtOrderNo");
				if (orderNo == null) {
					send(exchange, 400, "text/plain", "mhtOrderNo missing");
					return;
				}
				String[] trade = tradeStatus(orderNo);
				send(exchange, 200, "application/x-www-form-urlencoded",
						"appId=" + URLEncoder.encode(String.valueOf(form.get("appId")), "UTF-8")
								+ "&mhtOrderNo=" + URLEncoder.encode(orderNo, "UTF-8")
								+ "&transStatus=" + trade[0]
								+ "&responseMsg=" + URLEncoder.encode(trade[1], "UTF-8"));
			}
		});
		server.start();
	}

	private static JSONObject sdk(String name, JSONObject body) throws JSONException {
		JSONObject data = new JSONObject();
		if (name.equals("register")) {
			for (String field : LOGIN_FIELDS) {
				if (body.optString(field).isEmpty()) {
					return answer(MISSING_FIELD, "missing " + field, null);
				}
			}
			data.put("login_account", body.getString("channel_label") + "_" + body.getString("user_id"));
			data.put("device_id", id(body.optString("imei") + body.optString("imsi")
					+ body.optString("mac") + body.getString("game_id") + body.getString("packet_id")));
			data.put("session_id", id(body.getString("user_id") + body.getString("open_key")));
		} else if (name.equals("check_user_balance")) {
			int inputType = body.optInt("input_type");
			if (inputType == 1) {
				if (body.optString("cp_order_id").isEmpty() || body.optInt("amount") <= 0) {
					data.put("result", MISSING_FIELD);
					data.put("order_id", "");
				} else {
					data.put("result", 0);
					data.put("order_id", "TX" + body.optString("game_id") + "-" + orders.incrementAndGet());
				}
			} else if (inputType == 2) {
				data.put("result", 0);
				data.put("order_id", body.optString("order_id"));
			} else {
				return answer(UNKNOWN_INPUT_TYPE, "unknown input_type " + inputType, null);
			}
		} else if (!name.equals("active")) {
			return answer(404, "no such api " + name, null);
		}
		return answer(0, "ok", data);
	}

	private static JSONObject answer(int code, String msg, JSONObject data) throws JSONException {
		return new JSONObject().put("code", code).put("msg", msg).put("data", data);
	}

	private static String id(String seed) {
		return UUID.nameUUIDFromBytes(seed.getBytes()).toString().replace("-", "");
	}

	/** The bodies of the requests made to path, oldest first. */
	public static synchronized List<String> requests(String path) {
		List<String> list = requests.get(path);
		return list == null ? new ArrayList<String>() : new ArrayList<String>(list);
	}

	public static synchronized void setTradeStatus(String mhtOrderNo, String transStatus,
			String responseMsg) {
		trades.put(mhtOrderNo, new String[] { transStatus, responseMsg });
	}

	private static synchronized String[] tradeStatus(String mhtOrderNo) {
		String[] trade = trades.get(mhtOrderNo);
		return trade != null ? trade : new String[] { "A003", "unpaid" };
	}

	private static String read(HttpExchange exchange, String path) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;) {
			out.write(buffer, 0, n);
		}
		String body = out.toString("UTF-8");
		synchronized (StandInServer.class) {
			requests.computeIfAbsent(path, k -> new ArrayList<String>()).add(body);
		}
		return body;
	}

	private static void send(HttpExchange exchange, int status, String type, String body)
			throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
