/*
 * Service contract for StudentPaymentPlanDocument on top of GenericService. It has two register
 * methods that take only ids and return nothing, a single-document lookup, and several list
 * lookups by student and payment plan.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentPaymentPlanDocument;

import java.util.List;

public interface StudentPaymentPlanDocumentService extends GenericService<StudentPaymentPlanDocument> {

	void studentRegisterDocument(Long documentId, Long id);

	StudentPaymentPlanDocument findDocuments(Long studentId, Long paymentplanId);

	List<StudentPaymentPlanDocument> findAllDocumentsByIds(DataListCriteria dataListCriteria, Long studentId);

	List<StudentPaymentPlanDocument> findAllDocumentsByStudentAndPaymentPlanId(Long studentId, Long paymentPlanId);

	/**
	 * The one-argument form below overloads this method; this form also takes DataListCriteria,
	 * passed first.
	 */
	List<StudentPaymentPlanDocument> findAllDocumentsByStudentId(DataListCriteria dataListCriteria, Long studentId);

	void studentRegisterDocumentNew(Long docCatId, Long docAttachmentId, Long studentId);

	List<StudentPaymentPlanDocument> findAllDocumentsByStudentId(Long studentId);
}
