/*
 * Always returns the fixed Japan locale, whoever the caller is.
 */
package in.oblaro.academia.server.util;

import java.util.Locale;

public class GetLocale {
	public static Locale getLocale() {
		return Locale.JAPAN;
	}
}
