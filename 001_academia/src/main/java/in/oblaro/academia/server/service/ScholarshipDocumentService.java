/*
 * Declares the scholarship document service over ScholarshipDocument entities. It covers a grid
 * listing driven by DataListCriteria and an id, lookup of one document or of all documents of a
 * scholarship as WsScholarshipDocument, and an update that returns a Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSScholarshipDocumentGrid;
import in.oblaro.academia.common.wsentity.WsScholarshipDocument;
import in.oblaro.academia.server.entity.ScholarshipDocument;

import java.util.List;

public interface ScholarshipDocumentService extends GenericService<ScholarshipDocument> {
	List<WSScholarshipDocumentGrid> gridData(
	    DataListCriteria dataListCriteria, Long id);

	WsScholarshipDocument findByscholarshipDocumentId(Long id);

	List<WsScholarshipDocument> findAllDocumentsByScholarshipId(Long scholarshipId);

	public Long updateScholarshipDocumentDetails(WsScholarshipDocument wsScholarshipDocument);



}
