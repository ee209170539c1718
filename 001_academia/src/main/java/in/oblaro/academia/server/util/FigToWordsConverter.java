package in.oblaro.academia.server.util;

/**
 * Figures in words in the Indian numbering system (Hundred, Thousand, Lakh, Crore), with
 * capitalised words. Used for receipt, invoice and payment amounts and for marks on marksheets.
 * <p>
 * figToWordConvertor: a whole amount gives "&lt;words&gt; Only" (1250 gives "One Thousand Two
 * Hundred Fifty Only"); an amount with paise gives "&lt;words&gt; Rupees and &lt;words&gt; Paise
 * Only" (1250.5 gives "One Thousand Two Hundred Fifty Rupees and Fifty Paise Only"). Callers strip
 * " Only", " Rupees" and " Paise" for marks, and swap Rupees/Paise for Dollar/Cents for USD.
 */
public final class FigToWordsConverter {

	private static final String[] UNITS = { "Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight",
			"Nine", "Ten", "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen",
			"Nineteen" };

	private static final String[] TENS = { "", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty",
			"Ninety" };

	private static final long CRORE = 10000000L;
	private static final long LAKH = 100000L;
	private static final long THOUSAND = 1000L;

	private FigToWordsConverter() {
	}

	/**
	 * The amount in words; the paise are the fraction rounded to two places. A negative amount
	 * starts with "Minus".
	 */
	public static String figToWordConvertor(double amount) {
		long totalPaise = Math.round(Math.abs(amount) * 100);
		long rupees = totalPaise / 100;
		long paise = totalPaise % 100;
		StringBuilder words = new StringBuilder(amount < 0 && totalPaise != 0 ? "Minus " : "");
		words.append(numToWordConvertor(rupees));
		if (paise != 0) {
			words.append(" Rupees and ").append(numToWordConvertor(paise)).append(" Paise");
		}
		return words.append(" Only").toString();
	}

	/**
	 * A whole number in words, Indian system, with nothing appended: 250000 gives "Two Lakh Fifty
	 * Thousand".
	 */
	public static String numToWordConvertor(long number) {
		if (number == 0) {
			return UNITS[0];
		}
		if (number < 0) {
			return "Minus " + numToWordConvertor(-number);
		}
		StringBuilder words = new StringBuilder();
		// crores above 99 are worded again in the same system, e.g. "One Thousand Crore"
		append(words, number / CRORE == 0 ? null : numToWordConvertor(number / CRORE), " Crore");
		number %= CRORE;
		append(words, belowHundred((int) (number / LAKH)), " Lakh");
		number %= LAKH;
		append(words, belowHundred((int) (number / THOUSAND)), " Thousand");
		number %= THOUSAND;
		append(words, belowHundred((int) (number / 100)), " Hundred");
		append(words, belowHundred((int) (number % 100)), "");
		return words.toString();
	}

	private static void append(StringBuilder words, String part, String scale) {
		if (part == null) {
			return;
		}
		if (words.length() != 0) {
			words.append(' ');
		}
		words.append(part).append(scale);
	}

	/**
	 * 1 to 99 in words; 0 gives null (nothing to write).
	 */
	private static String belowHundred(int number) {
		if (number == 0) {
			return null;
		}
		if (number < 20) {
			return UNITS[number];
		}
		return number % 10 == 0 ? TENS[number / 10] : TENS[number / 10] + " " + UNITS[number % 10];
	}
}
