/*
 * Gives the input type sent with requests; here it is always 1.
 */
package mobi.zendanix.integrate.util;

public class InputTypeHelper {
	// 1：获取订单；上报支付结果的请求会改成2
	private static final int INPUT_TYPE_ORDER = 1;

	public static int getInputType() {
		return INPUT_TYPE_ORDER;
	}
}
