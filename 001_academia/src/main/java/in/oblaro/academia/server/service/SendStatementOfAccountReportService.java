/*
 * Adds a list of Long ids for an academic term and an entity list to GenericService for
 * SendStatementOfAccountReport.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.SendStatementOfAccountReport;

import java.util.List;

public interface SendStatementOfAccountReportService extends GenericService<SendStatementOfAccountReport> {

	List<Long> findSuccessStudentIds(Long academicTermId);

	List<SendStatementOfAccountReport> findFailureStudentIds();

}
