/*
 * Declares the service for EvaluationPeriodReport: savePeriodWiseReport stores report content
 * passed as a raw byte array, with an id and a report code. findAllPeriodLevelReport lists stored
 * reports as DTOs, filtered through a DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationPeriodReport;
import in.oblaro.academia.server.model.EvaluationPeriodReportDTO;

import java.util.List;

public interface EvaluationPeriodReportService extends GenericService<EvaluationPeriodReport> {
	void savePeriodWiseReport(byte[] resultReportData, Long id, String reportCode, String string);

	List<EvaluationPeriodReportDTO> findAllPeriodLevelReport(DataListCriteria criteria, Long longInMap);
}
