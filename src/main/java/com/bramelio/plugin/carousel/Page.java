/*
 * Holds one carousel page's image, title and value, plus the PageList it was created for. Creating
 * a Page does not add it to that list, so the caller must still call addPage.
 */
package com.bramelio.plugin.carousel;

import android.graphics.Bitmap;

/**
 * 页面图片
 */

public final class Page {
	final PageList owner;
	private Bitmap image = null;
	private String title = null;
	private String value = null;

	public Page(PageList pageList, Bitmap image, String title, String value) {
		this.owner = pageList;
		this.image = image;
		this.title = title;
		this.value = value;
	}

	// 　获取显示文字
	public final String getValue() {
		return value;
	}

	// 获取显示图片
	public final Bitmap getImage() {
		return image;
	}

	// 获取标题
	public final String getTitle() {
		return title;
	}

}
