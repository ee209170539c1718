/*
 * Declares the query contract for ApplicationRequiredDocuments rows keyed by Long, on top of
 * GenericDAO. Lookups are scoped by admission, admission program, application, applicant and
 * program selection process. They are filtered further by the ApplicableAt and DocumentStatus
 * enums or by plain String statuses and reservation types. Single-id methods return lists or
 * String-keyed maps. Batched variants take id lists or sets and return a MultiMap or
 * per-application counts, so one call can replace a loop over ids. One method removes rows for an
 * application.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSApplicatinDocumentSearchCriteria;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface ApplicationRequiredDocumentsDAO extends GenericDAO<ApplicationRequiredDocuments, Long> {

	/**
	 * Shares its criteria type with the count on the next line, so a paged list and its total can
	 * come from one criteria object.
	 */
	List<ApplicationRequiredDocuments> findByProgramGroupCriteria(WSApplicatinDocumentSearchCriteria criteria);

	Long findTotalApplicationRequiredDocumentsCount(WSApplicatinDocumentSearchCriteria criteria);
	
	/**
	 * Overload taking SearchDocumentRequest, the same criteria type findAll accepts, so that list
	 * and this total can be built from one request.
	 */
	Long findTotalApplicationRequiredDocumentsCount(SearchDocumentRequest criteria);

    List<ApplicationRequiredDocuments> findAll(SearchDocumentRequest criteria);
 
	/**
	 * Fetch all required documents of Admission and program for the given document applicability
	 * @param admissionId   - admission id
	 * @param programId	 - admission program id
	 * @param applicableAt - ApplicableAt enum
	 * @return  - list of ApplicationRequiredDocuments
	 */
	List<ApplicationRequiredDocuments> findApplicationRequiredDocuments(Long admissionId, List<Long> programId, ApplicableAt applicableAt);

	/**
	 * Returns a primitive long, so the result is always a number and never null.
	 */
	long findApplicationRequiredDocumentsCount(Long admissionId, List<Long> admissionProgramIds, ApplicableAt applicableAt,
			DocumentStatus documentStatus);
	
	/**
	 * Here applicableAt is a list of Long values, not the ApplicableAt enum taken by the other
	 * finders.
	 */
	List<ApplicationRequiredDocuments> findAllDocumentsByAllAdmissions(List<Long> admissionIds, List<Long> applicableAt);

	/*
	Get all the ApplicationRequiredDocuments details for an application.
	 */
	List<ApplicationRequiredDocuments> findListOfRequiredDocumentByApplicationId(Long applicationId);

	/**
	 * Resolves one application and document pair to a String; the Map-returning methods further
	 * down cover many pairs in one call.
	 */
	String findDocmentApplicableType(Long applicationId, Long documentId);

	ApplicationRequiredDocuments findByApplicationIdAndDocumentId(Long applicationId, Long requiredDocId);

	List<ApplicationRequiredDocuments> findPendingDocument(Long applicationId, Long applicantId);

	List<ApplicationRequiredDocuments> conditionalOfferLetterPendingDoc(Long applicationId);

	List<ApplicationRequiredDocuments> conditionalDocOfPromotion(Long applicationId);

	long findApplicationRequiredDocumentsCountForAllPrograms(Long admissionId, ApplicableAt applicableAt,
			DocumentStatus documentStatus, Long programId, String reservationType);

	List<ApplicationRequiredDocuments> findApplicationRequiredDocumentByApplicationAndDocumentType(Long applicantId,
			Long admissionProgramId, String reservationType);

	List<ProgramBatchSeatModel> findProgramBatchSeatTypeForDocument(Long applicationId, Long admissionId, String status);

	List<ApplicationRequiredDocuments> findByProgramSelectionProcessId(Long admissionId, Long applicantId);

	/**
	 * Takes the same three ids as findPendingDocuments but returns documents keyed by String
	 * instead of a list.
	 */
	Map<String, ApplicationRequiredDocuments> findPendingDocumentMap(Long applicationId, Long programId,
			Long programSelectionProcessId);

	List<ApplicationRequiredDocuments> findPendingDocuments(Long applicationId, Long programId,
			Long programSelectionProcessId);

	List<ApplicationRequiredDocuments> findRequiredDocumentsBasedOnApplicability(Long admissionId, List<Long> programIds,
			ApplicableAt applicableAt, DocumentStatus documentStatus);

	List<ApplicationRequiredDocuments> findApplicationRequiredDocumentByApplicantReqDocId(Long applicantId,
			Long admissionProgramId, String reservationType, Long appDocId);

	List<ApplicationRequiredDocuments> findAdmissionDocuments(Long admissionId, Long programId,
			String programSeatTypeStatus);

	Map<String, ApplicationRequiredDocuments> findAdmissionDocument(Long programId);

	List<ApplicationRequiredDocuments> findByApplicationProgramId(Long id, Long programSelectionProcessId);

	List<ApplicationRequiredDocuments> findDocumentByApplicationId(Long applicationId);
	
	/**
	 * The document status is passed as a String, not as DocumentStatus.
	 */
	List<Long> findApplicationIdByDocumentStatusCSM(String documentStatusPending);

	Map<String, String> findDocmentApplicableTypeMap(List<Long> applicationIds, List<Long> requiredDocIds);

	/**
	 * Returns a commons MultiMap, where one key can hold several values, filtered by a list of
	 * applicant ids and two id sets.
	 */
	MultiMap applicationRequiredDocuments(List<Long> applicantIds, Set<Long> requiredDocIds, Set<Long> admissionProgramIds);

	Map<String, String> findDocmentApplicableType(Set<Long> applicantUniqueIds, Set<Long> requiredDocIds);

	MultiMap findRequiredDocumentsBasedOnApplicabilityByApplicationIds(List<Long> applicationIds, List<Long> programIds,
			ApplicableAt applicableAt, DocumentStatus documentStatus);

	/**
	 * Counts come back per application as a Long to Integer map instead of one total.
	 */
	Map<Long, Integer> findApplicationRequiredDocumentsCountByApplicationIds(List<Long> applicationIds,
			List<Long> programIds, ApplicableAt applicableAt, DocumentStatus documentStatus);

	/**
	 * Rows come back as raw, untyped Map instances, so callers must cast the values they read.
	 */
	List<Map> findApplicationId(SearchDocumentRequest criteria);

	/**
	 * Takes only an application id and returns nothing.
	 */
	void deleteApplicationDocumentOnResend(Long applicationId);

	List<ApplicationRequiredDocuments> findAllGeneralTypeDocument(Long applicationId);

	/**
	 * Returns a primitive boolean from an application id, an admission id and a String document
	 * type.
	 */
	boolean validateGeneralDocType(Long applicationId, Long admissionId, String docType);

	List<ApplicationRequiredDocuments> findAllDocumentByApplicationId(Long id);

	/**
	 * Batched over application ids and returns job models rather than entities.
	 */
	List<AdmissionApprovalAutomationJobModel> findPendingDocumentByApplicatonIds(List<Long> applicatonIds);

	Long findApplicationRequiredDocumentCount(Long applicationId);

	List<ApplicationRequiredDocuments> findByDocumentId(Long id);
	
}
