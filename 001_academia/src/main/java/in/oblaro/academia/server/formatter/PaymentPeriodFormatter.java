/*
 * Maps a payment period code to its display label, returning null for null, blank or unrecognised
 * codes.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class PaymentPeriodFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(Object value, Map<String, Object> resultDocument, Map<String, Object> formatParam) {
		String paymentPeriod = (String) value;
		String result = null;
		// Each branch is an exact, case-sensitive match against one of seven codes. For example,
		// "ONE_TIME" gives "One Time", "SESSIONS" gives the lowercase "sessions", and "one_time"
		// returns null. A non-String value fails the cast above.
		if (StringUtils.isNotBlank(paymentPeriod) && paymentPeriod.equals("FIXED_TIME_PERIODS")) {
			result = "Fixed Time Periods";
		} else if (StringUtils.isNotBlank(paymentPeriod) && paymentPeriod.equals("ONE_TIME")) {
			result = "One Time";
		} else if (StringUtils.isNotBlank(paymentPeriod) && paymentPeriod.equals("PROGRAM_PERIOD")) {
			result = "Program Periods";
		} else if (StringUtils.isNotBlank(paymentPeriod) && paymentPeriod.equals("ADHOC_PERIODS")) {
			result = "Adhoc Periods";
		} else if (StringUtils.isNotBlank(paymentPeriod) && paymentPeriod.equals("SESSIONS")) {
			result = "sessions";
		} else if (StringUtils.isNotBlank(paymentPeriod) && paymentPeriod.equals("PARTICIPANT")) {
			result = "Participants";
		} else if (StringUtils.isNotBlank(paymentPeriod) && paymentPeriod.equals("INSTALLMENTS")) {
			result = "Installments";
		}
		return result;
	}

}
