/*
 * Declares lookup of automated eligibility reports by batch, beside the GenericDAO operations
 * keyed by Long.
 */
package in.oblaro.academia.server.exam.main.dao;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AutomatedEligibilityReport;

import java.util.List;

public interface AutomatedEligibilityReportDAO extends GenericDAO<AutomatedEligibilityReport, Long> {

	List<AutomatedEligibilityReport> findAllByBatchId(Long batchId);
}
