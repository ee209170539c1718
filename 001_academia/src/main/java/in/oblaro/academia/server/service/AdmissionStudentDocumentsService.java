/*
 * Extends GenericService for AdmissionStudentDocument with a pending-document count and document
 * lists per admission or per student, filtered by active flag, status and DataListCriteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.StudentDocument;

import java.util.List;

public interface AdmissionStudentDocumentsService extends GenericService<AdmissionStudentDocument> {
	
	/**
	 * Takes applicationId as a String, unlike the Long IDs used by the other methods here.
	 */
	public Long findPendingDocumentCount(String applicationId);

	List<AdmissionStudentDocument> findDocumentsByAdmission(Long admissionId, DataListCriteria dataListCriteria, Boolean active);
	
	public List<StudentDocument> findDocumentsByStudent(Long studentId, DataListCriteria dataListCriteria, Boolean active, Long statusId);

	public StudentDocument findDocumentsByStudentAndDocumentType(Long studentId, Long docTypeId);

}
