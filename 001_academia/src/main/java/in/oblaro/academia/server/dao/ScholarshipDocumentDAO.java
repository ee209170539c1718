/*
 * Declares a grid query over one scholarship's documents that returns WSScholarshipDocumentGrid
 * rows, plus ScholarshipDocument lookups by document id or by scholarship id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSScholarshipDocumentGrid;
import in.oblaro.academia.server.entity.ScholarshipDocument;

import java.util.List;

public interface ScholarshipDocumentDAO extends GenericDAO<ScholarshipDocument, Long>{

	List<WSScholarshipDocumentGrid> gridData(DataListCriteria data, Long scholarshipId);
	
	public ScholarshipDocument findByscholarshipDocumentId(Long scholarshipDocumentId);

	public List<ScholarshipDocument> findAllDocumentsByScholarshipId(Long scholarshipId);

}
