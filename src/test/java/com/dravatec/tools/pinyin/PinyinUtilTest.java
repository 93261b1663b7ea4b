/*
 * Checks PinyinUtil.getPinYin: Chinese turns into lowercase pinyin with no separators, other text
 * is lowercased and kept, and empty input gives empty output.
 */
package com.dravatec.tools.pinyin;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PinyinUtilTest {

	@Test
	public void chineseBecomesLowerCasePinyinAndOtherTextStays() {
		assertEquals("xingchejiluyi", PinyinUtil.getPinYin("行车记录仪"));
		assertEquals("laiben xingche", PinyinUtil.getPinYin("LaiBen 行车"));
		assertEquals("", PinyinUtil.getPinYin(""));
	}
}
