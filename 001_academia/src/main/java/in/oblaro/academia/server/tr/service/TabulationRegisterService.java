/*
 * Contract for building tabulation register data from program, batch, period, admission and
 * evaluation group, plus the bean name and template code each implementation reports.
 */
package in.oblaro.academia.server.tr.service;

import in.oblaro.academia.server.model.MarksheetForOtherAndAcademicBothListModel;

public interface TabulationRegisterService {
	
	public MarksheetForOtherAndAcademicBothListModel getTabulationRegisterModel(Long programId, Long batchId, Long periodId, Long admissionId, String evaluationGroupCode, Long evaluationGroupId);

	public String getServiceName();

	public String getTemplateCode();

}
