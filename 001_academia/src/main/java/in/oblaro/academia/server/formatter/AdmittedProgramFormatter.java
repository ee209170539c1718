/*
 * Looks up the name of the program a student was admitted to, using AdmissionService and the
 * student id column.
 */
package in.oblaro.academia.server.formatter;

import in.oblaro.academia.server.service.AdmissionService;
import in.oblaro.cb.service.ResultFormatter;
import in.oblaro.docgen.formatter.DataFormatter;

import java.util.Map;

public class AdmittedProgramFormatter implements ResultFormatter, DataFormatter {

	private AdmissionService admissionService;
	
	public AdmittedProgramFormatter(AdmissionService admissionService) {
		this.admissionService = admissionService;
	}

	@Override
	public Object format(final Object studentId, final Map<String, Object> resultDocument, final Map<String, Object> formatParam) {
		String programName = "";
		if(admissionService != null) {
			// The id is parsed from its text form, so a Long, an Integer or a numeric String all
			// work. Without a service, the result stays "".
			programName = admissionService.findAdimittedPorgram( Long.parseLong(studentId+"") );	
		}
		return programName;
	}

}
