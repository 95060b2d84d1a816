/*
 * Static values shared across the SDK; each keeps its default until code assigns it.
 */
package mobi.zendanix.integrate.game;

public class Constants {
	// 游戏ID和渠道包ID，由applicationInit从配置读取
	public static int ZENDANIX_GAME_ID = 0;
	public static int ZENDANIX_PACKET_ID = 0;
	// 服务器登录验证后返回的设备ID
	public static String DEVICE_ID = "";
}
