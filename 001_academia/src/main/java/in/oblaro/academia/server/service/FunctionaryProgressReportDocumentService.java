/*
 * Generic FunctionaryProgressReportDocument service plus a list of documents for a report id,
 * shaped by grid criteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.FunctionaryProgressReportDocument;

import java.util.List;

public interface FunctionaryProgressReportDocumentService extends GenericService<FunctionaryProgressReportDocument> {

	List<FunctionaryProgressReportDocument> findDocumentByFunctionaryProgressReportDetails(Long reportId, DataListCriteria criteria);

}
