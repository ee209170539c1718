/*
 * Produces a comma-separated list of enquiry modes from a list of enquiry-mode models built inside
 * format. An empty list gives an empty string. The EnquiryService passed to the constructor is
 * kept in a field.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.service.EnquiryService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EnquiryModeFormatter implements ResultFormatter, DataFormatter {

	private EnquiryService enquiryService;
	
	public EnquiryModeFormatter(EnquiryService enquiryService) {
		this.enquiryService = enquiryService;
	}
	
	@Override
	public Object format(Object enquiryId, Map<String, Object> resultDocument, Map<String, Object> formatParam) {

		String finalString = "";
		

		List<EnquiryModeModel> enquiryModeList = new ArrayList<>();

		if (enquiryModeList != null && !enquiryModeList.isEmpty()) {

			for (EnquiryModeModel mode : enquiryModeList) {
				finalString = finalString.concat(mode.getEnquiryMode() + ",");
			}

			// Each mode is appended with a trailing comma, so "Phone,Email," is cut by one
			// character to "Phone,Email".
			finalString = finalString.substring(0, finalString.length() - 1);
		} else {

			finalString = "";
		}

		return finalString;
	}

}
