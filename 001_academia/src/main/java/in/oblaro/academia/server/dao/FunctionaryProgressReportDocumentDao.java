/*
 * Adds one lookup to GenericDAO that returns FunctionaryProgressReportDocument entities for a
 * progress report id, with a DataListCriteria passed alongside the id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FunctionaryProgressReportDocument;

import java.util.List;

public interface FunctionaryProgressReportDocumentDao extends GenericDAO<FunctionaryProgressReportDocument, Long> {

	List<FunctionaryProgressReportDocument> findDocumentByFunctionaryProgressReportDetails(Long functionaryProgressReportId,DataListCriteria criteria);

	
}
