/*
 * Turns a JSON role description into a RoleInfo and hands it to the GameMethod singleton's
 * saveRoleInfo, doing the work on the activity's UI thread.
 */
package org.cocos2dx.lua;

import android.util.Log;

import mobi.zendanix.integrate.game.RoleInfo;
import mobi.zendanix.integrate.game.method.GameMethod;

import org.json.JSONException;
import org.json.JSONObject;

class SendUserInfo implements IHandler {
	@Override
	public String handle(final AppInterface app, String fun, final String arg, String key) throws Exception {
		Log.e("amz", "SendUserInfo");
		// The work is only queued here, so handle returns before parsing, and a parse failure
		// never reaches the caller.
		app._activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					JSONObject json_obj = new JSONObject(arg);
					// getString throws JSONException on any missing key, which skips the save
					// entirely; the "guild" key feeds setSociaty and "level" feeds setLevel.
					String area = json_obj.getString("area");
					String sociaty = json_obj.getString("guild");
					String vip = json_obj.getString("vip");
					String extInfo = json_obj.getString("extInfo");
					String roleName = json_obj.getString("roleName");
					String roleId = json_obj.getString("roleId");
					String roleLevel = json_obj.getString("level");
				    RoleInfo roleInfo = new RoleInfo();
				    roleInfo.setRoleId(roleId);
				    roleInfo.setRoleName(roleName);
				    roleInfo.setArea(area);
				    roleInfo.setSociaty(sociaty);
				    roleInfo.setVip(vip);
				    roleInfo.setLevel(roleLevel);
				    roleInfo.setExtInfo(extInfo);
				    GameMethod.getInstance(AppInterface.getActivity()).saveRoleInfo(AppInterface.getActivity(), roleInfo);				
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		// Returns an empty string whether or not the save later succeeds.
		return "";
	}
}
