/*
 * Declares the service contract for StudentVisaDocument entities. It adds paged listings by visa
 * id, a lookup by visa and document id, and two removal methods, one by id and one by entity.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentVisaDocument;

import java.util.List;

public interface StudentVisaDocumentService extends GenericService<StudentVisaDocument> {
	List<StudentVisaDocument> findStudentVisaDocumentByVisaId(Long visaId, DataListCriteria l);

	List<StudentVisaDocument> findDocumentByStudentVisaDetails(Long visaId,DataListCriteria l);

	/**
	 * Removes by id, whereas removeVisaDocument takes the entity itself.
	 */
	void documentDelete(Long id);

	/**
	 * Needs both the visa id and the document id to pick a single document.
	 */
	StudentVisaDocument findDocumentByVisaIdDocId(Long visaId, Long id);

	void removeVisaDocument(StudentVisaDocument studentVisaDocument);

}
