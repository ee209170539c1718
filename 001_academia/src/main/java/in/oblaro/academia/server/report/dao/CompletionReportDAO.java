/*
 * Declares completion and exit report queries that return ReportResponseModel rows filtered by
 * CompletionReportCriteria, plus one count query.
 */
package in.oblaro.academia.server.report.dao;

import in.oblaro.academia.server.report.model.CompletionReportCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;

import java.util.List;

public interface CompletionReportDAO extends GenericReportDAO {
	public List<ReportResponseModel> findCountByAcademy(CompletionReportCriteria criteria);

	public List<ReportResponseModel> getTerminationReport(CompletionReportCriteria criteria);

	public List<ReportResponseModel> getAllExitReport(CompletionReportCriteria criteria);

	/**
	 * Takes no criteria, so the report filters cannot narrow this count.
	 */
	public Long getCountOfWithdrawBeforeJoining();

}
