/*
 * Labels an applicant type column: only "EXISTING_STUDENT" maps to "Existing Student Application",
 * and null or any other value gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class ApplicantTypeFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(final Object column, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {

		if (column != null) {

			// The column must be a String; any other type fails this cast.
			final String saleRefType = (String) column;
			final String s1 = "EXISTING_STUDENT";
			if (saleRefType != null) {
				if (saleRefType.equals(s1)) {
					return "Existing Student Application";
				} else {
					return null;
				}

			}
		}
		return null;

	}
}
