/*
 * Keeps the MSDK user's ids, tokens and session names for paying, saved to and loaded from the
 * "msdk_user" preferences. MsdkCallback fills the fields on login and calls save; getUser builds a
 * fresh copy from the file, and clearUser wipes the file. The in-memory object and the file are
 * separate: clear resets only memory, clearUser resets only the file.
 */
package mobi.zendanix.integrate.game.method;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The MSDK user that Unipay pays as, kept in SharedPreferences between runs.
 */
public class MsdkUserInfo {
	private static final String PREFS = "msdk_user";
	/**
	 * All fields start empty, so getters return "" rather than null until a setter gives null.
	 */
	private String userId = "";
	private String userKey = "";
	private String accessToken = "";
	private String pf = "";
	private String pfKey = "";
	private String sessionId = "";
	private String sessionType = "";

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserKey() {
		return userKey;
	}

	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public String getPf() {
		return pf;
	}

	public void setPf(String pf) {
		this.pf = pf;
	}

	public String getPfKey() {
		return pfKey;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getSessionType() {
		return sessionType;
	}

	public void setSessionType(String sessionType) {
		this.sessionType = sessionType;
	}

	public void clear() {
		// Resets only this object; the saved preferences keep their values until clearUser.
		userId = userKey = accessToken = pf = pfKey = sessionId = sessionType = "";
	}

	/**
	 * Writes all seven fields under the same keys getUser reads; renaming one here without
	 * renaming it in getUser loses that value on the next load. apply writes in the background.
	 */
	public void save(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
				.putString("userId", userId).putString("userKey", userKey)
				.putString("accessToken", accessToken).putString("pf", pf)
				.putString("pfKey", pfKey).putString("sessionId", sessionId)
				.putString("sessionType", sessionType).apply();
	}

	/**
	 * Each call returns a new object; a key never saved reads as "", so a user never logged in
	 * comes back with every field empty.
	 */
	public static MsdkUserInfo getUser(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		MsdkUserInfo user = new MsdkUserInfo();
		user.userId = sp.getString("userId", "");
		user.userKey = sp.getString("userKey", "");
		user.accessToken = sp.getString("accessToken", "");
		user.pf = sp.getString("pf", "");
		user.pfKey = sp.getString("pfKey", "");
		user.sessionId = sp.getString("sessionId", "");
		user.sessionType = sp.getString("sessionType", "");
		return user;
	}

	public static void clearUser(Context context) {
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().apply();
	}
}
