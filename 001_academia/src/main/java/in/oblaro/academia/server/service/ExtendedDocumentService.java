/*
 * Declares the service contract for ExtendedDocument entities. Its one added query returns
 * WSStudentDocumentDetail objects instead of the entity, filtered by student id, document type id,
 * a Boolean returnable flag and an approval status string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentDocumentDetail;
import in.oblaro.academia.server.entity.ExtendedDocument;

import java.util.List;

public interface ExtendedDocumentService extends GenericService<ExtendedDocument> {

	public List<WSStudentDocumentDetail> findByCriteria(DataListCriteria dataListCriteria, Long studentid,
			Long documentTypeId, Boolean returnable, String approvalStatus);

}
