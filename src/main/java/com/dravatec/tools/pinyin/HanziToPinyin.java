package com.dravatec.tools.pinyin;

import android.icu.text.Transliterator;

import java.util.ArrayList;

/**
 * Splits a text into tokens: each Chinese character becomes a PINYIN token that carries its
 * pinyin, and every run of other characters a LATIN token kept as it is. The conversion is the
 * host's android.icu Transliterator.
 */
public class HanziToPinyin {

	public static class Token {
		public static final int LATIN = 1;
		public static final int PINYIN = 2;

		public int type;
		public String source;
		public String target;

		Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}

	private static final HanziToPinyin sInstance = new HanziToPinyin();

	private final Transliterator mHanToLatin = Transliterator.getInstance("Han-Latin/Names; Latin-Ascii");

	public static HanziToPinyin getInstance() {
		return sInstance;
	}

	public ArrayList<Token> get(String input) {
		ArrayList<Token> tokens = new ArrayList<Token>();
		StringBuilder latin = new StringBuilder();
		for (int i = 0; i < input.length(); i++) {
			String c = input.substring(i, i + 1);
			if (Character.UnicodeScript.of(input.charAt(i)) != Character.UnicodeScript.HAN) {
				latin.append(c);
				continue;
			}
			if (latin.length() > 0) {
				tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
				latin.setLength(0);
			}
			tokens.add(new Token(Token.PINYIN, c, mHanToLatin.transliterate(c)));
		}
		if (latin.length() > 0) {
			tokens.add(new Token(Token.LATIN, latin.toString(), latin.toString()));
		}
		return tokens;
	}
}
