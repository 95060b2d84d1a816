/*
 * Receives the outcome of one HttpRequest, either a parsed result or an error code and message.
 */
package mobi.zendanix.integrate.http;

public interface HttpCallback<T> {
	void onSuccess(T result);

	void onFailure(int errorCode, String errorMessage);
}
