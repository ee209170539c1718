/*
 * Persistence contract for StudentEthicsClearanceLetterDocument entities keyed by Long, adding one
 * list query on top of the inherited GenericDAO operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentEthicsClearanceLetterDocument;

import java.util.List;

public interface StudentEthicsClearanceLetterDocumentDao extends GenericDAO<StudentEthicsClearanceLetterDocument, Long> {
	List<StudentEthicsClearanceLetterDocument> findDocumentByStudentEthicsClearanceLetterDetails(
			Long studentEthicsClearanceLetterDetailsId, DataListCriteria criteria);



}
