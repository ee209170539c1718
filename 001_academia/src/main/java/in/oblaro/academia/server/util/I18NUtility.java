/*
 * Looks up localized strings in the locale/messages resource bundle, read through a UTF8Control,
 * and formats them with MessageFormat. A static current bundle, first built at class load for
 * GetLocale's locale, backs getMessage. setResourceBundle replaces that bundle and also changes
 * the JVM-wide default locale. The getMessageForLanguage variants load a bundle for the given
 * locale on each call and fall back to the default-locale bundle when the locale is null. Missing
 * keys never throw; lookupMsg returns the key wrapped in ??? marks.
 */
package in.oblaro.academia.server.util;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * The utility class to get labels and messages from the resource bundle.
 * 
 */
public class I18NUtility {

	private static final String BUNDLE_NAME = "locale/messages";

	private static final UTF8Control UTF8_CONTROL = new UTF8Control();

	/**
	 * Built once at class load for the default locale of that moment; later setDefault calls do
	 * not change it.
	 */
	private static final ResourceBundle DEFAULT_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME,
			Locale.getDefault(), UTF8_CONTROL);

	private static ResourceBundle bundleProperty;
	private static Logger LOG;

	static {
		bundleProperty = ResourceBundle.getBundle(BUNDLE_NAME, GetLocale.getLocale(), UTF8_CONTROL);
		LOG = LogManager.getLogger(I18NUtility.class.getName());
	}


	public static void setResourceBundle(Locale locale) {
		if (locale != null) {
			// setDefault changes the locale for the whole JVM, not just this class; a null locale
			// selects English.
			Locale.setDefault(locale);
		} else {
			Locale.setDefault(Locale.ENGLISH);
		}
		bundleProperty = ResourceBundle.getBundle(BUNDLE_NAME, Locale.getDefault(), UTF8_CONTROL);
	}

	/**
	 * Until setResourceBundle is called, this returns the bundle built at class load for
	 * GetLocale's locale.
	 */
	public static ResourceBundle getResourceBundle() {
		if (bundleProperty == null) {
			bundleProperty = DEFAULT_BUNDLE;
		}
		return bundleProperty;
	}

	public static String getMessage(String key, Object... context) {
		return lookupMsg(getResourceBundle(), key, context);
	}

	public static String getMessageForLanguage(String key, Object[] context, Locale locale) {
		ResourceBundle bundle = null;

		if (locale != null) {
			bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale, UTF8_CONTROL);
		}
		// getBundle throws MissingResourceException rather than returning null, so bundle is null
		// here only when locale was null.
		bundle = bundle == null ? DEFAULT_BUNDLE : bundle; // TO handle if
															// locale is null
		return lookupMsg(bundle, key, context);
	}

	public static String getMessageForLanguage(String key, Locale locale) {
		ResourceBundle bundle = null;

		if (locale != null) {
			bundle = ResourceBundle.getBundle(BUNDLE_NAME, locale, UTF8_CONTROL);
		}
		bundle = bundle == null ? DEFAULT_BUNDLE : bundle; // TO handle if
															// locale is null
		return lookupMsg(bundle, key, null);
	}

	private static String lookupMsg(final ResourceBundle bundle, final String key, Object[] context) {
		String msg = "";
		try {
			msg = bundle.getString(key);
			// Formatting runs only when arguments are given. Example: "Hi {0}" with context ["x"]
			// gives "Hi x"; with no context the raw pattern is returned.
			if (context != null && context.length > 0) {
				msg = MessageFormat.format(msg, context);
			}
		} catch (final MissingResourceException mre) {
			LOG.warn("Key not found in resource bundles: " + key + ". Returning key as label.");
			// A missing key "a.b" yields "???a.b???".
			msg = "???" + key + "???";
		}

		return msg;
	}

	public static String getMessageFromParams(String key, Object... params) {
		// getMessage(key) receives an empty array and does not format, so formatting happens here.
		// It runs even with no params.
		return MessageFormat.format(getMessage(key), params);
	}
}
