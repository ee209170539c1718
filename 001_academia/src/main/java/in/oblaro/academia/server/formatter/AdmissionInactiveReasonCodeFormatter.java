/*
 * Turns an admission inactive-reason code, "0" to "19", into a display label. Each call rebuilds a
 * table from code to item key, loads the configured reason rows from
 * AdmissionInactiveReasonService and indexes their values by item code. When rows exist, the label
 * is found through the item key. When none exist, a fixed English label is picked by the code
 * itself.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.dao.impl.AdmissionInactiveReasonService;
import in.oblaro.academia.server.entity.AdmissionInactiveReasonCSM;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AdmissionInactiveReasonCodeFormatter implements ResultFormatter, DataFormatter {

	/**
	 * Source of the configurable reason labels; it is queried on every format call.
	 */
	private AdmissionInactiveReasonService admissionInactiveReasonService;
	
	public AdmissionInactiveReasonCodeFormatter(AdmissionInactiveReasonService admissionInactiveReasonService) {
		this.admissionInactiveReasonService = admissionInactiveReasonService;
	}

	@Override
	public Object format(final Object firstColumn, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {
		// The column must be a String or null; a numeric value fails this cast.
		String inactiveReasonCode = (String) firstColumn;
		String result = null;
		// Maps each numeric code to the item code used by the configured rows, e.g. "3" to
		// "PERMANENT_TERMINATION".
		Map<String, String> admissionInactiveReasionMap = new HashMap<>();
		admissionInactiveReasionMap.put("0", "PROVISIONAL_ADMISSION_CANCELLED");
		admissionInactiveReasionMap.put("1", "TRIAL_ADMISSION_CANCELLED");
		admissionInactiveReasionMap.put("2", "TEMPORARY_TERMINATION");
		admissionInactiveReasionMap.put("3", "PERMANENT_TERMINATION");
		admissionInactiveReasionMap.put("4", "COMPLETION_PASSED_OUT");
		admissionInactiveReasionMap.put("5", "WITHDRAWN_FROM_PROGRAM");
		admissionInactiveReasionMap.put("6", "TRANSFER");
		admissionInactiveReasionMap.put("7", "PROGRAM_PROMOTION");
		admissionInactiveReasionMap.put("8", "ACADEMY_LOCATION_TRANSFER");
		admissionInactiveReasionMap.put("9", "PROGRAM_PASSOUT");
		admissionInactiveReasionMap.put("10", "PROGRAM_TRANSFER");
		admissionInactiveReasionMap.put("11", "BATCH_TRANSFER");
		admissionInactiveReasionMap.put("12", "STUDENT_LEAVING");
		admissionInactiveReasionMap.put("13", "ADMISSION_CANCELLATION");
		admissionInactiveReasionMap.put("14", "STUDENT_TERMINATION");
		admissionInactiveReasionMap.put("15", "EXPIRE_BY_VALID_TILL");
		admissionInactiveReasionMap.put("16", "LEAVE_OF_ABSENCE");
		admissionInactiveReasionMap.put("17", "SUSPENSION");
		admissionInactiveReasionMap.put("18", "EXCHANGE_SEMESTER");
		admissionInactiveReasionMap.put("19", "PROGRAM_WITHDRAWAL_AFTER_LOA");
		

		Map<String, String> listAdmissionInActiveCsm = new HashMap<String, String>();

		List<AdmissionInactiveReasonCSM> listOfAdmissionInactiveReasion = admissionInactiveReasonService
				.findAllAdmissionInactiveReason();
		// If two rows share an item code, the later row's value replaces the earlier one in this
		// index.
		for (AdmissionInactiveReasonCSM model : listOfAdmissionInactiveReasion) {
			listAdmissionInActiveCsm.put(model.getItemCode(), model.getItemValue());
		}

		// For example, code "2" becomes "TEMPORARY_TERMINATION" and the value stored under that
		// item code is returned. A code outside the table, or an item code with no row, yields
		// null and does not fall back to the fixed labels.
		if (listOfAdmissionInactiveReasion != null && !listOfAdmissionInactiveReasion.isEmpty()) {
			String admissionInactiveCode = admissionInactiveReasionMap.get(inactiveReasonCode);
			result = listAdmissionInActiveCsm.isEmpty() ? null : listAdmissionInActiveCsm.get(admissionInactiveCode);
		} else if (StringUtils.isNotEmpty(inactiveReasonCode)) {
			switch (inactiveReasonCode) {
				case "0":
					result = "Provisional Admission Cancellation";
					break;
				case "1":
					result = "Trial Admission Cancellation";
					break;
				case "2":
					// The fixed labels do not all follow the key names; code "2" reads "Debarred"
					// and code "11" reads "Intake Transfer".
					result = "Debarred";
					break;
				case "3":
					result = "Permanent Termination";
					break;
				case "4":
					result = "Pass Out";
					break;
				case "5":
					result = "Withdrawn From Program";
					break;
				case "6":
					result = "Transfer";
					break;
				case "7":
					result = "Promoted";
					break;
				case "8":
					result = "Academy Location Transfer";
					break;
				case "9":
					result = "Program Passout";
					break;
				case "10":
					result = "Program Transfer";
					break;
				case "11":
					result = "Intake Transfer";
					break;
				case "12":
					result = "Student Leaving";
					break;
				case "13":
					result = "Admission Cancellation";
					break;
				case "14":
					result = "Student Termination";
					break;
				case "15":
					result = "Valid Till date functionality";
					break;
				case "16":
					result = "Leave Of Absence";
					break;
				case "17":
					result = "Suspension";
					break;
				case "18":
					result = "Exchange Semester";
					break;
				case "19":
					result = "Program Withdrawal after LOA";
					break;
				// Codes outside "0" to "19" give null.
				default:
					result = null;
			}			
		}
		return result;
	}
}
