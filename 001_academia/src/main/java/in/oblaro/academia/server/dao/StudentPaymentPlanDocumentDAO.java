/*
 * Declares StudentPaymentPlanDocument persistence with Long keys and document lookups by document,
 * student and payment plan ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPaymentPlanDocument;

import java.util.List;

public interface StudentPaymentPlanDocumentDAO extends GenericDAO<StudentPaymentPlanDocument, Long> {

	/**
	 * Takes the document id first, then the student id.
	 */
	StudentPaymentPlanDocument findDocuments(Long documentId, Long studentId);

	List<StudentPaymentPlanDocument> findAllDocumentsByIds(DataListCriteria criteria, Long id);

	List<StudentPaymentPlanDocument> findAllDocumentsByStudentAndPaymentPlanId(Long studentId, Long paymentPlanId);

	/**
	 * Overloaded with the next method; this form also takes DataListCriteria, while the other
	 * takes only the student id.
	 */
	List<StudentPaymentPlanDocument> findAllDocumentsByStudentId(DataListCriteria crit, Long StudentId);

	List<StudentPaymentPlanDocument> findAllDocumentsByStudentId(Long StudentId);

}
