/*
 * Declares three completion reports: counts by academy, a termination report and an exit report.
 * Each takes one CompletionReportCriteria and returns ReportResponseModel rows.
 */
package in.oblaro.academia.server.report.service;

import in.oblaro.academia.server.report.model.CompletionReportCriteria;
import in.oblaro.academia.server.report.model.ReportResponseModel;

import java.util.List;

public interface CompletionReportService {

    List<ReportResponseModel> getCountByAcademy(CompletionReportCriteria completionReportCriteria);

    List<ReportResponseModel> getTerminationReport(CompletionReportCriteria completionReportCriteria);

    List<ReportResponseModel>  getAllExitReport(CompletionReportCriteria completionReportCriteria);
}
