package in.oblaro.academia.server.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Figures in words in the American (short scale) system: Thousand, Million, Billion, with
 * capitalised words and a closing " Only" (1200345 gives "One Million Two Hundred Thousand Three
 * Hundred Forty Five Only"). Callers strip " Only$" or turn "Only" into "Rands Only". Also the
 * Vietnamese dong forms used on VGU bills.
 */
public final class FigToWordConverterAmericanFormat {

	private FigToWordConverterAmericanFormat() {
	}

	/**
	 * A whole amount in words followed by " Only"; 0 gives "Zero Only".
	 */
	public static String convert(long number) {
		return EnglishNumbersToWords.convert(number) + " Only";
	}

	/**
	 * A whole dong amount in words: "&lt;words&gt; Dong Only".
	 */
	public static String convertForDong(long number) {
		return EnglishNumbersToWords.convert(number) + " Dong Only";
	}

	/**
	 * The amount with thousands separators and no decimals (the dong has no minor unit), e.g.
	 * 1500000.0 gives "1,500,000"; null gives null.
	 */
	public static String dongAmountConverter(Double amount) {
		if (amount == null) {
			return null;
		}
		return new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US)).format(amount);
	}
}
