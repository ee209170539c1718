/*
 * Transliterates text to plain characters. A static table maps accented letters, ligatures,
 * apostrophe forms and a few symbols to ASCII replacements, and convert walks the input applying
 * it. Two-character keys are tried before single ones. Characters missing from the table are
 * decomposed and stripped of combining marks, and whitespace becomes spaces.
 */
package in.oblaro.academia.server.batch.util;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Map;

public class SpecialCharacterSommetUtility {
	/**
	 * Keys are one or two characters long, since convert only looks up substrings of those
	 * lengths; a longer key would never match. Putting the same key twice keeps the last value.
	 */
	private static final Map<String, String> charMap = new HashMap<>();

	static {
		charMap.put("Ç", "C");
		charMap.put("ç", "c");
		charMap.put("Ğ", "G");
		charMap.put("ğ", "g");
		charMap.put("Ş", "S");
		charMap.put("ş", "s");
		charMap.put("Ł", "L");
		charMap.put("ł", "l");
		charMap.put("Ø", "O");
		charMap.put("ø", "o");
		charMap.put("Æ", "AE");
		charMap.put("æ", "ae");
		charMap.put("Å", "A");
		charMap.put("å", "a");
		charMap.put("É", "E");
		charMap.put("é", "e");
		charMap.put("È", "E");
		charMap.put("è", "e");
		charMap.put("Ö", "O");
		charMap.put("ö", "o");
		charMap.put("Ü", "U");
		charMap.put("ü", "u");
		charMap.put("Ñ", "N");
		charMap.put("ñ", "n");
		charMap.put("D’", "D");
		charMap.put("L'", "L");
		charMap.put("L’", "L");
		charMap.put("D'", "D");
		// Each apostrophe form maps to nothing, so O'Sullivan and D’Arcy become OSullivan and
		// DArcy.
		charMap.put("'S", "S");
		charMap.put("’S", "S");
		charMap.put("'", "");
		charMap.put("’", "");
		charMap.put("\"", "");
		charMap.put("'", "");
		charMap.put("œ", "oe");
		charMap.put("Œ", "OE");
		charMap.put("ß", "ss");
		charMap.put("Þ", "Th");
		charMap.put("þ", "th");
		charMap.put("ð", "d");
		charMap.put("Đ", "D");
		charMap.put("đ", "d");
		charMap.put("Ł", "L");
		charMap.put("ł", "l");
		charMap.put("Ŋ", "Ng");
		charMap.put("ŋ", "ng");
		charMap.put("Ŧ", "T");
		charMap.put("ŧ", "t");
		charMap.put("Á", "A");
		charMap.put("À", "A");
		charMap.put("Â", "A");
		charMap.put("Ä", "A");
		charMap.put("Ã", "A");
		charMap.put("Å", "A");
		charMap.put("Ā", "A");
		charMap.put("Æ", "AE");
		charMap.put("Ç", "C");
		charMap.put("É", "E");
		charMap.put("È", "E");
		charMap.put("Ê", "E");
		charMap.put("Ë", "E");
		charMap.put("Í", "I");
		charMap.put("Ì", "I");
		charMap.put("Î", "I");
		charMap.put("Ï", "I");
		charMap.put("Ñ", "N");
		charMap.put("Ó", "O");
		charMap.put("Ò", "O");
		charMap.put("Ô", "O");
		charMap.put("Ö", "O");
		charMap.put("Õ", "O");
		charMap.put("Ø", "O");
		charMap.put("Ú", "U");
		charMap.put("Ù", "U");
		charMap.put("Û", "U");
		charMap.put("Ü", "U");
		charMap.put("Ÿ", "Y");
		charMap.put("Ý", "Y");

		// Symbols expand to words or currency codes, so 5$ & 2€ becomes 5USD and 2EUR.
		charMap.put("&", "and");
		charMap.put("+", "plus");
		charMap.put("#", "");
		charMap.put("*", "");
		charMap.put("~", "");
		charMap.put("$", "USD");
		charMap.put("£", "GBP");
		charMap.put("€", "EUR");
		charMap.put("¥", "JPY");
		charMap.put("₹", "INR");

		charMap.put("á", "a");
		charMap.put("à", "a");
		charMap.put("â", "a");
		charMap.put("ä", "a");
		charMap.put("ã", "a");
		charMap.put("å", "a");
		charMap.put("ā", "a");
		charMap.put("æ", "ae");
		charMap.put("ç", "c");
		charMap.put("é", "e");
		charMap.put("è", "e");
		charMap.put("ê", "e");
		charMap.put("ë", "e");
		charMap.put("í", "i");
		charMap.put("ì", "i");
		charMap.put("î", "i");
		charMap.put("ï", "i");
		charMap.put("ñ", "n");
		charMap.put("ó", "o");
		charMap.put("ò", "o");
		charMap.put("ô", "o");
		charMap.put("ö", "o");
		charMap.put("õ", "o");
		charMap.put("ø", "o");
		charMap.put("ú", "u");
		charMap.put("ù", "u");
		charMap.put("û", "u");
		charMap.put("ü", "u");
		charMap.put("ÿ", "y");
		charMap.put("ý", "y");

	}

	public static String convert(String input) {
		if (input == null) {
			return null;
		}

		StringBuilder sb = new StringBuilder();
		// The index advances by two after a pair match and by one otherwise, so no character is
		// skipped or read twice. Example: D’Été & co becomes DEte and co, with D’ matched as a
		// pair.
		for (int i = 0; i < input.length();) {
			boolean matched = false;

			// Check for multi-char patterns
			if (i + 2 <= input.length()) {
				String sub = input.substring(i, i + 2);
				if (charMap.containsKey(sub)) {
					sb.append(charMap.get(sub));
					i += 2;
					matched = true;
				}
			}

			if (!matched) {
				char c = input.charAt(i);
				// Each whitespace character, tabs and newlines included, becomes one space. Runs
				// are not collapsed, so two tabs give two spaces.
				if (Character.isWhitespace(c)) {
					sb.append(" "); // Preserve single space
				} else if (charMap.containsKey(String.valueOf(c))) {
					sb.append(charMap.get(String.valueOf(c)));
				} else {
					// Normalize and remove other diacritics
					String normalized = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
					normalized = normalized.replaceAll("\\p{M}+", "");
					sb.append(normalized);
				}
				i++;
			}
		}
		return sb.toString();
	}


}
