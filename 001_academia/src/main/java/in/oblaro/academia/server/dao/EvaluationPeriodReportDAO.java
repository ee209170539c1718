/*
 * Declares data-access operations for EvaluationPeriodReport entities on top of GenericDAO with
 * Long keys, plus two report queries that return DTO and model rows instead of entities.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.EvaluationPeriodReport;
import in.oblaro.academia.server.model.EvaluationPeriodReportDTO;
import in.oblaro.academia.server.model.TabulationRegisterReportModel;

import java.util.List;

public interface EvaluationPeriodReportDAO extends GenericDAO<EvaluationPeriodReport, Long> {
	public List<EvaluationPeriodReportDTO> findAllPeriodLevelReport(DataListCriteria searchCriteria, Long id);

	/**
	 * Takes the period id first and DataListCriteria second, the reverse of the order used by
	 * findAllPeriodLevelReport.
	 */
	public List<TabulationRegisterReportModel> getTabulationRegisterReportGrid(Long periodId, DataListCriteria searchCriteria);
}
