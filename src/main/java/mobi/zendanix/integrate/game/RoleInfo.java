/*
 * Holds one game role, every field as a string, which saveRoleInfo copies field by field into the
 * SDK preferences.
 */
package mobi.zendanix.integrate.game;

public class RoleInfo {
	/**
	 * Each field is null until set; level and vip stay strings, so "42" is kept as text.
	 */
	private String roleId;
	private String roleName;
	private String area; // 区服
	private String sociaty; // 公会
	private String vip;
	private String level;
	private String extInfo;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getSociaty() {
		return sociaty;
	}

	public void setSociaty(String sociaty) {
		this.sociaty = sociaty;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		this.vip = vip;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getExtInfo() {
		return extInfo;
	}

	public void setExtInfo(String extInfo) {
		this.extInfo = extInfo;
	}
}
