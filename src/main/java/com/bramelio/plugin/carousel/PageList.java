/*
 * Keeps Pages in insertion order. addPage silently ignores null, and getPage throws
 * IndexOutOfBoundsException outside 0 to pageCount()-1. capacity is only the initial list size and
 * is never checked as a limit.
 */
package com.bramelio.plugin.carousel;

import java.util.ArrayList;

/**
 * 页面集合
 */

public final class PageList {
	private ArrayList<Page> items = new ArrayList<Page>(3);
	public final int capacity = 3;

	public final Page getPage(int index) {
		return items.get(index);
	}

	public final void addPage(Page item) {
		if (item != null) {
			items.add(item);
		}
	}

	public final int pageCount() {
		return items.size();
	}

}
