/*
 * Plain holder for one payment that the game passes to pay; unset strings are null and unset
 * numbers are 0, and no field is checked here.
 */
package mobi.zendanix.integrate.game;

public class PayInfo {
	private String coinName; // 货币名称
	/**
	 * A whole number; StartGame sets 6 with ratio 10.
	 */
	private int totalFee; // 消费金额
	private String cpOrderId; // 游戏厂商订单号
	private int ratio; // 兑换比例
	private int gameServerId; // 区服ID

	public String getCoinName() {
		return coinName;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public int getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(int totalFee) {
		this.totalFee = totalFee;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	public int getRatio() {
		return ratio;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public int getGameServerId() {
		return gameServerId;
	}

	public void setGameServerId(int gameServerId) {
		this.gameServerId = gameServerId;
	}
}
