/*
 * Adds one lookup to GenericDAO that returns FunctionaryProgressReport entities for a functionary
 * id, with a DataListCriteria passed alongside it.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FunctionaryProgressReport;

import java.util.List;

public interface FunctionaryProgressReportDao extends GenericDAO<FunctionaryProgressReport, Long> {

	List<FunctionaryProgressReport> findFunctionaryProgressReportDetails(Long functionaryId,
			DataListCriteria dataListCriteria);

}
