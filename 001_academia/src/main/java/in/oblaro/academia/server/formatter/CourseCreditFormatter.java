/*
 * Shows a course credit. A credit of exactly zero is replaced with "NBC" when the
 * StandardMasterService flag from getMultipleReason is true. Otherwise the Float is returned
 * unchanged, null included.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.service.StandardMasterService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class CourseCreditFormatter implements ResultFormatter, DataFormatter {

	private StandardMasterService standardMastersService;

	public CourseCreditFormatter(StandardMasterService standardMastersService) {
		this.standardMastersService = standardMastersService;
	}

	@Override
	public Object format(final Object firstColumn, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {
		final Float courseCredit = (Float) firstColumn;
		// The flag is fetched again on every call.
		Boolean isNBCCreditRequired = standardMastersService.getMultipleReason();
		String value = null;
		// Float.equals(0.0f) matches positive zero only, so -0.0f is returned as a number.
		if (isNBCCreditRequired && courseCredit != null && courseCredit.equals(0.0f)) {
			value = "NBC";
			return value;
		}else {
			return courseCredit;
		}
		
	}

}
