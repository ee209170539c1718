/*
 * Declares StudentDocument access per student: criteria listing, counts, and lookups by student,
 * document type or fee payer. It also covers signature reads and filters that take an admission id
 * list and return Long ids, one for pending documents and one for returned documents.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.StudentDocument;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentDocumentDAO extends GenericDAO<StudentDocument, Long> {

	List<StudentDocument> findByCriteria(Long studentId, DataListCriteria criteria);

	/**
	 * Both counts return a boxed Long for one student; the second adds a Boolean returnable
	 * status.
	 */
	Long count(Long student);

	Long countByReturnableStatus(Long student, Boolean status);

	List<Long> findAdmissionIdsWithPendingDocuments(List<Long> admissionIds);

	List<Long> findAdmissionIdsWithReturnedDocuments(List<Long> admissionIds);

	List<StudentDocument> findByStudentId(Long admissionId);

	List<StudentDocument> findAllDocumentsByStudent(Long admissionId);

	StudentDocument findByStudentIdAndDocumentTypeId(Long admissionId, Long documentTypeId);

	List<StudentDocument> findStudentDocument(List<Long> studentIds);

	/**
	 * Takes an applicant id, unlike the admission-keyed lookups around it, and returns a String
	 * rather than an entity.
	 */
	String findStudentSignatureUrl(Long applicantId);

	/**
	 * Raw List of Map for a Set of admission ids, so entries need casts.
	 */
	List<Map> findAllStudentSignature(Set<Long> admissionIds);

	List<StudentDocument> findByStudentIdsAndDocumentTypeIds(List<Long> studentIds, List<Long> studentDocumentTypeIds);
	
	public List<StudentDocument> findStudentFeePayerDocumentByStudentId(Long studentId);

	List<StudentDocument> findStudentDocumentByFeePayerId(List<Long> admissionFeePayerId);
}
