/*
 * Adds one operation to the generic service for automated eligibility report entities: fetching
 * the reports of a single batch id.
 */
package in.oblaro.academia.server.exam.main.service;

import in.oblaro.academia.server.entity.AutomatedEligibilityReport;
import in.oblaro.academia.server.service.GenericService;

import java.util.List;

public interface AutomatedEligibilityReportService extends GenericService<AutomatedEligibilityReport> {

	List<AutomatedEligibilityReport> findAllByBatchId(Long batchId);

}
