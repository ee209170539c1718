/*
 * Declares the service contract for ExaminersReportDocument entities. It adds one query that takes
 * an examiner id together with a DataListCriteria and returns a list of documents.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.ExaminersReportDocument;

import java.util.List;

public interface ExaminersReportDocumentService extends GenericService<ExaminersReportDocument> {
	
	public List<ExaminersReportDocument> findDocumentByExaminersReportDetails(Long examinerId, DataListCriteria datalistCriteria);

}
