package in.oblaro.academia.server.util;

/**
 * Numbers in English words, in the short scale with capitalised words: 25 gives "Twenty Five",
 * 1200345 gives "One Million Two Hundred Thousand Three Hundred Forty Five". Used for ages
 * (DAOUtil) and for amounts in words on receipts.
 */
public final class EnglishNumbersToWords {

	private static final String[] UNITS = { "Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
			"Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen",
			"Nineteen" };

	private static final String[] TENS = { "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty",
			"Ninety" };

	private static final String[] SCALES = { "", " Thousand", " Million", " Billion", " Trillion", " Quadrillion",
			" Quintillion" };

	private EnglishNumbersToWords() {
	}

	/**
	 * The number in words; a negative number starts with "Minus".
	 */
	public static String convert(long number) {
		if (number == 0) {
			return UNITS[0];
		}
		if (number < 0) {
			return "Minus " + convert(-number);
		}
		StringBuilder words = new StringBuilder();
		int scale = 0;
		while (number > 0) {
			int group = (int) (number % 1000);
			if (group != 0) {
				String groupWords = belowThousand(group) + SCALES[scale];
				words.insert(0, words.length() == 0 ? groupWords : groupWords + " ");
			}
			number /= 1000;
			scale++;
		}
		return words.toString();
	}

	/**
	 * An amount in words: the whole part, then the currency name when one is given, then the
	 * cents (rounded to two places) as "and ... Cents" when there are any; null gives "".
	 */
	public static String figToWordConvertor(Double amount, String currency) {
		if (amount == null) {
			return "";
		}
		long cents = Math.round(Math.abs(amount) * 100);
		StringBuilder words = new StringBuilder(amount < 0 ? "Minus " : "").append(convert(cents / 100));
		if (currency != null && !currency.isEmpty()) {
			words.append(' ').append(currency);
		}
		if (cents % 100 != 0) {
			words.append(" and ").append(convert(cents % 100)).append(" Cents");
		}
		return words.toString();
	}

	private static String belowThousand(int number) {
		StringBuilder words = new StringBuilder();
		if (number >= 100) {
			words.append(UNITS[number / 100]).append(" Hundred");
			number %= 100;
			if (number != 0) {
				words.append(' ');
			}
		}
		if (number >= 20) {
			words.append(TENS[number / 10]);
			if (number % 10 != 0) {
				words.append(' ').append(UNITS[number % 10]);
			}
		} else if (number > 0 || words.length() == 0) {
			words.append(UNITS[number]);
		}
		return words.toString();
	}
}
