/*
 * Turns a string into lowercase pinyin by joining HanziToPinyin tokens. It uses each PINYIN
 * token's target and keeps the source text of any other token.
 */
package com.dravatec.tools.pinyin;

import java.util.ArrayList;

public class PinyinUtil {

	public static String getPinYin(String inputString) {
		ArrayList<HanziToPinyin.Token> tokens = HanziToPinyin.getInstance().get(inputString);
		StringBuilder sb = new StringBuilder();

		if (tokens != null && tokens.size() > 0) {
			for (HanziToPinyin.Token token : tokens) {
				if (HanziToPinyin.Token.PINYIN == token.type) {
					sb.append(token.target);
				} else {
					sb.append(token.source);
				}
			}
		}
		// A null or empty token list gives an empty string.
		return sb.toString().toLowerCase();
	}
}
