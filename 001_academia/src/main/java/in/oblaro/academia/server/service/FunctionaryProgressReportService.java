/*
 * Generic FunctionaryProgressReport service plus a list of reports for a functionary id, shaped by
 * grid criteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FunctionaryProgressReport;

import java.util.List;

public interface FunctionaryProgressReportService extends GenericService<FunctionaryProgressReport> {

	List<FunctionaryProgressReport> findFunctionaryProgressReportDetails(Long functionaryId, DataListCriteria criteria);
	
}
