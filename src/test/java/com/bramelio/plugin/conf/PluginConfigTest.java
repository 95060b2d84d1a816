/*
 * Checks PluginConfig.init, which fills static fields of PluginConfig and Constant from the
 * plugin's settings and the screen, and refreshScreenSize, which rereads only the screen size. The
 * device is fixed at 400 by 700 dp at xhdpi, so every pixel size is known in advance.
 */
package com.bramelio.plugin.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h700dp-xhdpi")
public class PluginConfigTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void initReadsSettingsAndScreen() {
		// Stale values are seeded first, so the asserts below show that init overwrites them; the
		// logo ends up null.
		PluginConfig.titleLogo = "stale";
		Constant.fiveDp = Constant.screenWidth = Constant.screenHeight = 0;
		PluginConfig.init(context);
		assertSame(context, PluginConfig.getApplicationContext());
		assertEquals("http://127.0.0.1:18920/trade/query", PluginConfig.devPlatTradeServerUrl);
		assertEquals("00", PluginConfig.CALL_MERCHANT_TRADE_SUCCESS);
		assertEquals("01", PluginConfig.CALL_MERCHANT_TRADE_FAIL);
		assertEquals("02", PluginConfig.CALL_MERCHANT_TRADE_CANCEL);
		assertEquals("03", PluginConfig.CALL_MERCHANT_TRADE_UNKNOWN);
		assertNull(PluginConfig.titleLogo);
		// At xhdpi one dp is two pixels: 5 dp gives 10, 400 dp gives 800 and 700 dp gives 1400.
		assertEquals(10, Constant.fiveDp);
		assertEquals(800, Constant.screenWidth);
		assertEquals(1400, Constant.screenHeight);
	}

	@Test
	public void refreshScreenSizeUpdatesOnlyTheSize() {
		PluginConfig.init(context);
		PluginConfig.devPlatTradeServerUrl = "kept";
		// Turning to landscape swaps the sides, so the width becomes 1400 and the height 800.
		RuntimeEnvironment.setQualifiers("+land");
		PluginConfig.refreshScreenSize(context);
		assertEquals(1400, Constant.screenWidth);
		assertEquals(800, Constant.screenHeight);
		assertEquals("kept", PluginConfig.devPlatTradeServerUrl);
		// Static fields outlive the test, so init runs again to restore the server URL and the
		// portrait size for later tests.
		PluginConfig.init(context);
	}
}
