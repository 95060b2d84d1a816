/*
 * Reads plug-in settings from a properties file in assets, once, and gives pixel sizes from the
 * display metrics.
 */
package com.bramelio.plugin.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.bramelio.plugin.conf.PluginConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

public class PluginTools {
	/** 插件配置文件，位于assets */
	private static final String CONFIG_FILE = "plugin_config.properties";
	/**
	 * Filled only after a successful load; it stays null until then.
	 */
	private static Properties constants;

	/**
	 * 读取插件配置，没有该项时返回null。配置文件只读一次。
	 */
	public static String getConstant(String key) {
		// If the load fails, constants stays null and the next call tries the file again.
		if (constants == null) {
			Properties properties = new Properties();
			try {
				InputStream in = PluginConfig.getApplicationContext().getAssets().open(CONFIG_FILE);
				properties.load(new InputStreamReader(in, "UTF-8"));
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			constants = properties;
		}
		return constants.getProperty(key);
	}

	public static int dpToPx(float dp) {
		// Uses the system density, not a context's: at density 2.5, 5dp gives round(12.5) = 13 px.
		return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
	}

	/**
	 * @return {宽, 高}
	 */
	public static int[] getScreenSize(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return new int[] { metrics.widthPixels, metrics.heightPixels };
	}
}
