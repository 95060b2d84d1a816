/*
 * Drives QQPayAndNotifyView under Robolectric against a local HTTP server that answers trade
 * queries. The screen loads the pay voucher in a hidden WebView behind a spinner and opens the QQ
 * link that the page navigates to. When the user comes back, it queries the trade and finishes
 * with result code 1. The result bundle holds respCode 00 for a paid trade, 01 for a failed one,
 * 02 for a cancelled one and 03 for an unknown one, plus errorCode and respMsg where the test
 * checks them. The query URL lives in a static PluginConfig field, so each test sets it up again.
 */
package com.bramelio.plugin.inner_plugin.qqwp.ipview;

import static com.bramelio.plugin.inner_plugin.qqwp.progress.LoadingDialogTest.spinnerText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bramelio.plugin.conf.PluginConfig;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class QQPayAndNotifyViewTest {
	private static final String VOUCHER = "https://qpay.test/voucher?id=7";
	private static final String QQ_LINK = "mqqapi://wallet/pay?id=7";
	private static final String NEXT_PAGE = "https://qpay.test/confirm?id=7";
	private ActivityController<QQPayAndNotifyView> controller;
	private QQPayAndNotifyView screen;

	@Before
	public void initPlugin() throws Exception {
		// Starts the local trade server that the URL from init points at; running init again also
		// undoes a URL that an earlier test changed.
		StandInServer.start();
		PluginConfig.init(RuntimeEnvironment.getApplication());
	}

	/**
	 * Launches the screen for one order; the appId and the order number come back as the trade
	 * query's body, for example appId=app-7&mhtOrderNo=QQVT-PAID.
	 */
	private void start(String orderNo) {
		Intent order = new Intent(RuntimeEnvironment.getApplication(), QQPayAndNotifyView.class)
				.putExtra("appId", "app-7").putExtra("mhtOrderNo", orderNo).putExtra("payVoucher", VOUCHER);
		controller = Robolectric.buildActivity(QQPayAndNotifyView.class, order).setup();
		screen = controller.get();
	}

	private WebView webView() {
		return (WebView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void openQQ() {
		// Simulates the voucher page navigating to the QQ link, which the screen's WebViewClient
		// takes over to leave for QQ.
		shadowOf(webView()).getWebViewClient().shouldOverrideUrlLoading(webView(), QQ_LINK);
	}

	/** Runs the main looper until the screen finishes, then returns its result (code 1). */
	private Bundle awaitResult() throws InterruptedException {
		// Waits at most 600 rounds of 50 ms, about 30 s, so that the trade query and any delayed
		// main-looper task have time to finish the screen.
		for (int i = 0; i < 600 && !screen.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue("screen not finished", screen.isFinishing());
		assertEquals(1, shadowOf(screen).getResultCode());
		return shadowOf(screen).getResultIntent().getExtras();
	}

	private Bundle payAndComeBack(String orderNo) throws InterruptedException {
		start(orderNo);
		openQQ();
		// Pausing, stopping, restarting and resuming mimics the user leaving for QQ and returning,
		// and the return is what makes the screen query the trade.
		controller.pause().stop().restart().resume();
		return awaitResult();
	}

	@Test
	public void paysThroughQQAndReportsSuccess() throws Exception {
		StandInServer.setTradeStatus("QQVT-PAID", "A001", "paid");
		start("QQVT-PAID");
		// Right after start, the spinner shows its first label and the voucher page loads in the
		// hidden WebView.
		assertEquals("正在跳转至QQ", spinnerText());
		assertEquals(VOUCHER, shadowOf(webView()).getLastLoadedUrl());
		assertEquals(View.GONE, webView().getVisibility());
		openQQ();
		Intent qq = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, qq.getAction());
		assertEquals(QQ_LINK, qq.getDataString());
		controller.pause().stop().restart().resume();
		// On return, the label changes while the trade is queried.
		assertEquals("正在退出QQ支付", spinnerText());
		assertEquals("00", awaitResult().getString("respCode"));
		// The spinner is dismissed by the time the screen finishes.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		List<String> queries = StandInServer.requests("/trade/query");
		// The last query carries this order's appId and number as a form body.
		assertEquals("appId=app-7&mhtOrderNo=QQVT-PAID", queries.get(queries.size() - 1));
	}

	@Test
	public void withoutQQFinishesWithPE007() throws Exception {
		start("QQVT-NOQQ");
		// With activity checking on, starting an intent that nothing can handle throws
		// ActivityNotFoundException, as on a phone without QQ; checking is turned off again
		// afterwards so that the finish path runs normally.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		openQQ();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
		Bundle result = awaitResult();
		assertEquals("01", result.getString("respCode"));
		assertEquals("PE007", result.getString("errorCode"));
	}

	@Test
	public void failedTradeReportsServerCodeOrPE010() throws Exception {
		// A message of the form code#text is split: E17#card declined gives errorCode E17 and
		// respMsg card declined, while a message with no # is kept whole and gets PE010.
		StandInServer.setTradeStatus("QQVT-FAIL-CODE", "A002", "E17#card declined");
		StandInServer.setTradeStatus("QQVT-FAIL-RAW", "A002", "declined");
		Bundle coded = payAndComeBack("QQVT-FAIL-CODE");
		assertEquals("01", coded.getString("respCode"));
		assertEquals("E17", coded.getString("errorCode"));
		assertEquals("card declined", coded.getString("respMsg"));
		Bundle raw = payAndComeBack("QQVT-FAIL-RAW");
		assertEquals("01", raw.getString("respCode"));
		assertEquals("PE010", raw.getString("errorCode"));
		assertEquals("declined", raw.getString("respMsg"));
	}

	@Test
	public void unpaidClosedAndRevokedTradesAreCancelled() throws Exception {
		// Each of these three statuses must give respCode 02; the status is also the assert
		// message, so a failure names the status.
		for (String status : new String[] { "A003", "A004", "A00I" }) {
			StandInServer.setTradeStatus("QQVT-" + status, status, "cancelled");
			assertEquals(status, "02", payAndComeBack("QQVT-" + status).getString("respCode"));
		}
	}

	@Test
	public void pendingTradeOrNoAnswerIsUnknown() throws Exception {
		StandInServer.setTradeStatus("QQVT-PENDING", "A005", "pending");
		assertEquals("03", payAndComeBack("QQVT-PENDING").getString("respCode"));
		// Pointing the query at a path the server doesn't serve leaves the trade with no answer,
		// which is reported as 03 with PE002.
		PluginConfig.devPlatTradeServerUrl = "http://127.0.0.1:" + StandInServer.PORT + "/no/such/path";
		Bundle result = payAndComeBack("QQVT-UNKNOWN");
		assertEquals("03", result.getString("respCode"));
		assertEquals("PE002", result.getString("errorCode"));
	}

	@Test
	public void pageFollowsItsLinksAndLoadsWithoutTimingOut() throws Exception {
		start("QQVT-LINK");
		WebViewClient client = shadowOf(webView()).getWebViewClient();
		client.onPageStarted(webView(), VOUCHER, null);
		// An ordinary https link is not taken over, so the WebView loads it itself.
		assertFalse(client.shouldOverrideUrlLoading(webView(), NEXT_PAGE));
		client.onPageStarted(webView(), NEXT_PAGE, null);
		client.onPageFinished(webView(), NEXT_PAGE);
		// Waits about 11 s, longer than the page timeout, to show that a page which finishes
		// loading stops the timeout.
		for (int i = 0; i < 220; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertFalse(screen.isFinishing());
	}

	@Test
	public void pageThatNeverLoadsTimesOutAfterTenSeconds() throws Exception {
		start("QQVT-SLOW");
		long started = System.currentTimeMillis();
		// A page that starts but never reports finished trips the timeout: at least 9 s pass, and
		// the result is 01 with PE002.
		shadowOf(webView()).getWebViewClient().onPageStarted(webView(), VOUCHER, null);
		Bundle result = awaitResult();
		assertTrue(System.currentTimeMillis() - started >= 9000);
		assertEquals("01", result.getString("respCode"));
		assertEquals("PE002", result.getString("errorCode"));
	}
}
