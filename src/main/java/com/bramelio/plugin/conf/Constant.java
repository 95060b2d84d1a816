package com.bramelio.plugin.conf;

/**
 * Sizes set by PluginConfig.init, in pixels.
 */
public class Constant {
	/**
	 * All three stay 0 until PluginConfig.init runs; reading them earlier gives 0.
	 */
	public static int fiveDp = 0;
	public static int screenWidth = 0;
	public static int screenHeight = 0;
}
