/*
 * Names a course group's type from four Boolean flags in the result row. Their column keys come
 * comma-separated in the ExtraColumnParam format parameter, in the order regular, audit,
 * specialization, block. The first argument is not read.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class CourseGroupTypeFormatter implements ResultFormatter, DataFormatter {

	@Override
	public Object format(final Object mobileNo, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {

		final String columnResultKeys = (String) formatParam.get("ExtraColumnParam");
		String[] columns = columnResultKeys.split(",");
		// The parameter must list at least four keys; with fewer, the array index throws.
		final Boolean regularGroup = (Boolean) resultDocument.get(columns[0]);
		final Boolean auditGroup = (Boolean) resultDocument.get(columns[1]);
		final Boolean specializedGroup = (Boolean) resultDocument.get(columns[2]);
		final Boolean blockGroup = (Boolean) resultDocument.get(columns[3]);
		String finalString = "";
		if (regularGroup != null && regularGroup) {
			finalString = "Regular Group";
		}
		if (auditGroup != null && auditGroup) {
			finalString = "Audit Group";
		}
		if (specializedGroup != null && specializedGroup) {
			finalString = "Specialization Group";
		}
		// Later true flags overwrite earlier ones, so when audit and block are both true the
		// result is "Block Group"; with no true flag it is "".
		if (blockGroup != null && blockGroup) {
			finalString = "Block Group";
		}
		return finalString;
	}
}
