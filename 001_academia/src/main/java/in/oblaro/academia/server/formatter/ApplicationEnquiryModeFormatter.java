/*
 * Lists the enquiry modes recorded for an application as one comma-separated string. The modes are
 * fetched from ApplicationService using the application id column.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.model.EnquiryModeModel;
import in.oblaro.academia.server.service.ApplicationService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ApplicationEnquiryModeFormatter implements ResultFormatter, DataFormatter {
	
	private ApplicationService applicationService;
	
	public ApplicationEnquiryModeFormatter(ApplicationService applicationService) {
		this.applicationService = applicationService;
	}

	@Override
	public Object format(final Object applicationId, final Map<String, Object> resultDocument,
			final Map<String, Object> formatParam) {
		String finalString = "";

		List<EnquiryModeModel> enquiryModeList = new ArrayList<EnquiryModeModel>();
		if(applicationService != null) {
			// The id is parsed from its text form, so any numeric type or numeric string is
			// accepted. Without a service the list stays empty and the result is "".
			enquiryModeList = applicationService.getApplicationEnquiryMode( Long.parseLong(applicationId+"") );
		}

		if (enquiryModeList != null && !enquiryModeList.isEmpty()) {
			for (final EnquiryModeModel mode : enquiryModeList) {
				finalString = finalString.concat(mode.getEnquiryMode() + ",");
			}
			// Drops the trailing comma, so modes A and B give "A,B".
			finalString = finalString.substring(0, finalString.length() - 1);
		} else {
			finalString = "";
		}
		return finalString;

	}

}
