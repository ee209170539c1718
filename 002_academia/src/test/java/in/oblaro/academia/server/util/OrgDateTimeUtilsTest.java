package in.oblaro.academia.server.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The organisation's date and time formats (static OrgDateTimeUtils.orgDateFormat and orgTimeFormat)
 * and the built-in patterns used when they are not set.
 */
public class OrgDateTimeUtilsTest {

	/** 5 March 2026, 14:07. */
	private final Date when = new GregorianCalendar(2026, Calendar.MARCH, 5, 14, 7).getTime();

	private Locale previousLocale;

	@Before
	public void englishMarkers() {
		previousLocale = Locale.getDefault();
		Locale.setDefault(Locale.ENGLISH);
	}

	@After
	public void clearOrgFormats() {
		Locale.setDefault(previousLocale);
		OrgDateTimeUtils.orgDateFormat = null;
		OrgDateTimeUtils.orgTimeFormat = null;
	}

	/** Without organisation formats the built-in patterns apply, and a null date formats as "". */
	@Test
	public void builtInPatternsWhenNoOrgFormatIsSet() {
		assertEquals("05-03-2026", OrgDateTimeUtils.getFormattedDate(when));
		assertEquals("", OrgDateTimeUtils.getFormattedDate(null));
		assertEquals("2:07 PM", OrgDateTimeUtils.getFormattedTime(when));
		assertEquals("05-03-2026 2:07 PM", OrgDateTimeUtils.getFormattedDateTime(when));
	}

	/**
	 * Date and time each follow their own organisation format; date-time uses them only when both
	 * are set, and falls back to the whole built-in pattern when one is missing.
	 */
	@Test
	public void orgFormatsApplyAndDateTimeNeedsBoth() {
		OrgDateTimeUtils.orgDateFormat = "yyyy/MM/dd";
		assertEquals("2026/03/05", OrgDateTimeUtils.getFormattedDate(when));
		assertEquals("2:07 PM", OrgDateTimeUtils.getFormattedTime(when));
		assertEquals("05-03-2026 2:07 PM", OrgDateTimeUtils.getFormattedDateTime(when));

		OrgDateTimeUtils.orgTimeFormat = "HH:mm";
		assertEquals("14:07", OrgDateTimeUtils.getFormattedTime(when));
		assertEquals("2026/03/05 14:07", OrgDateTimeUtils.getFormattedDateTime(when));
	}
}
