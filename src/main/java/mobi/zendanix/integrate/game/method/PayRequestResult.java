/*
 * Holds the result code and order id from a pay request reply.
 */
package mobi.zendanix.integrate.game.method;

public class PayRequestResult {
	private int result;
	private String orderId;

	public int getResult() {
		return result;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	@Override
	public String toString() {
		// Used for logging the parsed reply.
		return "PayRequestResult [result=" + result + ", orderId=" + orderId + "]";
	}
}
