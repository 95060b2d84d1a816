/*
 * Checks that PageList keeps pages in the order they were added and skips a null page, so only the
 * two real pages are counted and indexed.
 */
package com.bramelio.plugin.carousel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageListTest {
	@Test
	public void keepsPagesInOrderAndDropsNull() {
		PageList pages = new PageList();
		Page qq = new Page(pages, null, "QQ", "qq");
		Page wechat = new Page(pages, null, "WeChat", "wechat");
		pages.addPage(qq);
		// Adding null changes nothing: the count stays 2 and the WeChat page lands at index 1, not
		// 2.
		pages.addPage(null);
		pages.addPage(wechat);
		assertEquals(2, pages.pageCount());
		assertSame(qq, pages.getPage(0));
		assertSame(wechat, pages.getPage(1));
	}
}
