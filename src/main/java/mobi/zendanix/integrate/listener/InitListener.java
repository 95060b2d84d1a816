/*
 * Called by a channel when SDK set-up has finished.
 */
package mobi.zendanix.integrate.listener;

public interface InitListener {
	void onInitSuccess();
}
