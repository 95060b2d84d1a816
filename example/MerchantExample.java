/*
 * Example for the README: the part a merchant app plays to take a payment through the QQ wallet
 * pay plug-in. It starts the stand-in trade server, initialises the plug-in, starts the pay screen
 * with an order, follows the pay page's mqqapi link to QQ, comes back from QQ, waits for the
 * screen's result and prints it. The stand-in server reports the order as unpaid, so the result is
 * a cancel. Run it with: mvn test -Dtest=MerchantExample
 */
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.inner_plugin.qqwp.ipview.QQPayAndNotifyView;

import java.util.TreeSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class MerchantExample {
	@Test
	public void payForAnOrder() throws Exception {
		// Started first, because the pay screen's trade query after the return from QQ has to
		// reach this server.
		StandInServer.start();
		System.out.println("1. Stand-in trade server is up on 127.0.0.1:" + StandInServer.PORT);

		Context app = RuntimeEnvironment.getApplication();
		// Must run before the screen starts: it sets devPlatTradeServerUrl, which
		// DevPlatTradeClient posts to.
		PluginConfig.init(app);
		System.out.println("2. Plug-in initialised, trade server " + PluginConfig.devPlatTradeServerUrl);

		Intent order = new Intent(app, QQPayAndNotifyView.class)
				.putExtra("appId", "demo-app")
				.putExtra("mhtOrderNo", "DEMO-0001")
				.putExtra("payVoucher", "https://qpay.test/voucher?order=DEMO-0001");
		ActivityController<QQPayAndNotifyView> controller =
				Robolectric.buildActivity(QQPayAndNotifyView.class, order).setup();
		QQPayAndNotifyView screen = controller.get();
		System.out.println("3. Pay screen started for order DEMO-0001");

		// The pay page is expected as the first child of the content view; the cast fails if that
		// layout changes.
		WebView page = (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Calls the page's WebViewClient directly, as a real page would when following the link.
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
				"mqqapi://forward/url?order=DEMO-0001");
		System.out.println("4. Pay page followed its mqqapi link, QQ opened with "
				+ shadowOf(screen).getNextStartedActivity().getDataString());

		// Pause, stop, restart and resume play the trip to QQ and back; the return is what the
		// screen waits for.
		controller.pause().stop().restart().resume();
		System.out.println("5. Back from QQ, waiting for the trade query");
		// Up to 300 rounds of 50 ms, about 15 s, idling the main looper so the result can be
		// delivered on it.
		for (int i = 0; i < 300 && !screen.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		if (!screen.isFinishing()) {
			throw new AssertionError("the pay screen gave no result");
		}

		Bundle result = shadowOf(screen).getResultIntent().getExtras();
		System.out.println("6. Result code " + shadowOf(screen).getResultCode() + ", bundle:");
		// TreeSet sorts the keys so the printout's order is the same on every run.
		for (String key : new TreeSet<String>(result.keySet())) {
			System.out.println("   " + key + " = " + result.get(key));
		}
	}
}
