/*
 * Maps an evaluation status code to a label: PENDING, IN_PROGRESS, COMPLETED and CLOSED become
 * "Pending", "In Progress", "Completed" and "Closed". Matching is exact; null or any other code
 * gives null.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class EGEvaluationStatus implements ResultFormatter, DataFormatter {

	@Override
	public Object format(Object firstColumn, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String status = (String) firstColumn;

		String value = null;

		if (status != null && status.equals("PENDING")) {

			value = "Pending";

		} else if (status != null && status.equals("IN_PROGRESS")) {

			value = "In Progress";

		} else if (status != null && status.equals("COMPLETED")) {

			value = "Completed";
		} else if (status != null && status.equals("CLOSED")) {

			value = "Closed";
		}

		return value;

	}

}
