/*
 * Checks the SendUserInfo handler as Lua reaches it through AppInterface.call. A JSON role record
 * is parsed and its fields are stored in the SDK's shared preferences, under keys that partly
 * differ from the JSON names: guild is stored as sociaty and extInfo as ext_info.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import mobi.zendanix.integrate.game.DefaultGameMethod;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SendUserInfoTest {
	/**
	 * An unclosed JSON object with no level field; each test closes it, one with a level and one
	 * without.
	 */
	private static final String ROLE = "{\"area\":\"1区\",\"guild\":\"龙门\",\"vip\":\"3\","
			+ "\"extInfo\":\"首充\",\"roleName\":\"阿甘\",\"roleId\":\"r-9\"";
	private SharedPreferences sdkPrefs;

	@Before
	public void startGame() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The handler's saves are read back from the preferences file named by
		// DefaultGameMethod.SDK_PREFS.
		sdkPrefs = activity.getSharedPreferences(DefaultGameMethod.SDK_PREFS, Context.MODE_PRIVATE);
	}

	@Test
	public void roleFromLuaIsSaved() {
		// call returns an empty string, and the main looper is run so that any posted save
		// finishes before the preferences are read.
		assertEquals("", AppInterface.call("SendUserInfo", ROLE + ",\"level\":\"42\"}", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("r-9", sdkPrefs.getString("role_id", null));
		assertEquals("阿甘", sdkPrefs.getString("role_name", null));
		assertEquals("1区", sdkPrefs.getString("area", null));
		assertEquals("龙门", sdkPrefs.getString("sociaty", null));
		assertEquals("3", sdkPrefs.getString("vip", null));
		assertEquals("42", sdkPrefs.getString("level", null));
		assertEquals("首充", sdkPrefs.getString("ext_info", null));
	}

	@Test
	public void roleMissingAKeyIsNotSaved() {
		// Without level nothing is stored, not even role_id, although the record carries it.
		assertEquals("", AppInterface.call("SendUserInfo", ROLE + "}", ""));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(sdkPrefs.contains("role_id"));
	}
}
