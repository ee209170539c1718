/*
 * Declares data access for AdmissionStudentDocument entities keyed by Long, on top of GenericDAO.
 * Its lookups return AdmissionStudentDocument or StudentDocument entities, bare Long ids, a single
 * Long count, a MultiMap or WSResponseModel rows. Callers depend only on these signatures; each
 * query is defined in the implementing class.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSResponseModel;
import in.oblaro.academia.server.entity.AdmissionStudentDocument;
import in.oblaro.academia.server.entity.StudentDocument;

import java.util.List;

import org.apache.commons.collections.MultiMap;

public interface AdmissionStudentDocumentsDAO extends GenericDAO<AdmissionStudentDocument, Long> {
	
	List<AdmissionStudentDocument> findAllReturnableDocumentsByProgBatchSeatType(Long progbatchSeatTypeId);

	Long findPendingDocumentCount(Long applicantId);

	/**
	 * Returns AdmissionStudentDocument entities, while the student variant below returns
	 * StudentDocument entities and also takes a document type id.
	 */
	List<AdmissionStudentDocument> findDocumentsByAdmission(Long admissionId, DataListCriteria dataListCriteria, Boolean returnableFlag);
	
	List<StudentDocument> findDocumentsByStudent(Long studentId, DataListCriteria dataListCriteria, Boolean returnableFlag, Long documentType);
	
	/**
	 * MultiMap here is the non-generic commons-collections type, so callers must cast whatever
	 * values they read from it.
	 */
	MultiMap findDocumentsByStudentIds(List<Long> studentIds);

	List<Long> findDocumentsByStudentDocumentId(Long studentDocumentId);

	StudentDocument findDocumentsByStudentAndDocumentType(Long studentId, Long documentTypeId);

	List<WSResponseModel> findDocumentsByStudentOptimized(Long studentId);
}
