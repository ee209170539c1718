/*
 * Declares the service contract for ExaminersReport entities. It adds one list query keyed by an
 * examiner data id and shaped by a DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminersReport;

import java.util.List;

public interface ExaminersReportService extends GenericService<ExaminersReport> {
	
	public List<ExaminersReport> findExaminersReportDetails(Long examinerDataId, DataListCriteria datalistCriteria);

}
