/*
 * Declares PermitDetailDocument lookups by one PermitDetail id with DataListCriteria, by a list of
 * such ids, or by a permit id and document id pair that yields a single row.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.PermitDetailDocument;

import java.util.List;

public interface PermitDetailDocumentDAO extends GenericDAO<PermitDetailDocument, Long> {

	public List<PermitDetailDocument> findDocumentByPermitDetailId(Long permitDetailId, DataListCriteria dataListCriteria);
	
	public List<PermitDetailDocument> findDocumentByPermitDetailIds(List<Long> permitDetailIds); 
	
	public PermitDetailDocument findDocumentByPermitIdDocId(Long permitId,Long documentId);
	
}
