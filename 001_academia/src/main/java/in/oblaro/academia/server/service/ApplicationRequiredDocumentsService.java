package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ApplicableAt;
import in.oblaro.academia.common.enumeration.DocumentStatus;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.model.SearchDocumentRequest;
import in.oblaro.academia.common.wsentity.WSApplicantDocument;
import in.oblaro.academia.common.wsentity.WSApplicatinDocumentSearchCriteria;
import in.oblaro.academia.common.wsentity.WsApplicantDocumentStatus;
import in.oblaro.academia.server.entity.Application;
import in.oblaro.academia.server.entity.ApplicationRequiredDocuments;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ProgramBatchSeatModel;

import java.util.List;
import java.util.Map;

import org.apache.commons.collections.MultiMap;

/**
 * findTotalApplicationRequiredDocumentsCount is overloaded for SearchDocumentRequest and
 * WSApplicatinDocumentSearchCriteria, so a bare null argument fails to compile without a cast.
 */
public interface ApplicationRequiredDocumentsService extends GenericService<ApplicationRequiredDocuments> {

    /**
     * This method is use to fetch document count associated with applicant according to search request which is passed as an argument
     */
    Long findTotalApplicationRequiredDocumentsCount(SearchDocumentRequest searchRequest);

    /**
     * This method is use to fetch document associated with applicant according to search request which is passed as an argument
     *
     * @param searchRequest
     * @return
     */
    List<ApplicationRequiredDocuments> findAll(SearchDocumentRequest searchRequest);

    /**
     * Same filters as the count method below, except that the count also filters by
     * DocumentStatus.
     */
    List<ApplicationRequiredDocuments> findApplicationRequiredDocuments(Long applicationId, List<Long> programIds, ApplicableAt applicableAt);

    /**
     * Returns a primitive long, so the result is never null, unlike the boxed Long counts in this
     * interface.
     */
    long findApplicationRequiredDocumentsCount(Long applicationId, List<Long> programIds, ApplicableAt applicableAt, DocumentStatus documentStatus);

    /**
     * Use to findApplicationRequiredDocuments by complete search model
     */
    List<ApplicationRequiredDocuments> findByProgramGroupCriteria(WSApplicatinDocumentSearchCriteria searchCriteria);

    /**
     * Use to findTotal count according to search model
     */
    Long findTotalApplicationRequiredDocumentsCount(WSApplicatinDocumentSearchCriteria searchCriteria);

    List<ApplicationRequiredDocuments> findListOfRequiredDocumentByApplicationId(Long applicationId);

    String findDocmentApplicableType(Long applicationId, Long certificateId);

    ApplicationRequiredDocuments findByApplicationIdAndDocumentId(Long applicationId, Long documentId);

    /**
     * Returns a boxed Boolean, not a primitive boolean.
     */
    Boolean findPendingDocument(Long applicationId);

    List<ApplicationRequiredDocuments> conditionalOfferLetterPendingDoc(Long applicationId);

    List<ApplicationRequiredDocuments> conditionalDocOfPromotion(Long applicationId);

    /**
     * Filters across all programs by academic year, location and free-text search; returns a
     * primitive long.
     */
    long findApplicationRequiredDocumentsCountForAllPrograms(Long academicYearId, ApplicableAt applicableAt, DocumentStatus documentStatus, Long academyLocationId, String searchedVal);

    List<ProgramBatchSeatModel> findProgramBatchSeatTypeForDocument(Long documentId, Long applicationId, String applicationType);

    /**
     * The application program id comes first and the process id second.
     */
    List<ApplicationRequiredDocuments> findByProgramSelectionProcessId(Long aplProgramId, Long processId);

    /**
     * findPendingDocumentMap
     *
     * @param applicationProgramId
     * @param programSelectionProcessId
     * @param programSelectionProcessStageId
     * @return
     * @purpose Retrieves a map of pending ApplicationRequiredDocuments based on the provided criteria.
     */
    Map<String, ApplicationRequiredDocuments> findPendingDocumentMap(Long applicationProgramId, Long programSelectionProcessId, Long programSelectionProcessStageId);

    /**
     * List form of findPendingDocumentMap, taking the same three ids in the same order.
     */
    List<ApplicationRequiredDocuments> findPendingDocuments(Long applicationProgramId, Long programSelectionProcessId, Long programSelectionProcessStageId);

    /**
     * Matches by applicant document type code together with applicableId, within one application
     * program and selection process.
     */
    List<ApplicationRequiredDocuments> findApplicationRequiredDocumentByApplicantReqDocId(Long applicationProgramId, Long programSelectionProcessId, String applicantDocTypeCode, Long applicableId);

    //*findRequiredDocuments and sortBy it's priority.
    List<ApplicationRequiredDocuments> findRequiredDocumentsBasedOnApplicability(Long applicationId, List<Long> programIds, ApplicableAt applicableAt, DocumentStatus status);

    /**
     * isApiCall lets one implementation serve both API and non-API callers.
     */
    List<WSApplicantDocument> getAllWSApplicantDocumentExceptAttributeMandatory(Application application, List<ApplicationRequiredDocuments> requiredDocuments,  boolean isApiCall);

    List<Long> findApplicationIdByDocumentStatusCSM(String documentStatus);

    Map<String, ApplicationRequiredDocuments> findAdmissionDocument(Long applicationId);

    /**
     * The argument order is the reverse of findByProgramSelectionProcessId; swapping two Long ids
     * still compiles.
     */
    List<ApplicationRequiredDocuments> findByApplicationProgramId(Long programSelectionProcessId, Long applicationProgramId);

    /**
     * Find Document Applicable Type For IDs
     */
    Map<String, String> findDocmentApplicableTypeMap(List<Long> programIds, List<Long> applicationIds);

    /**
     * This method is use to fetch ApplicationRequiredDocument Of Applications, Programs, Applicable And DocumentStatus as list
     * @param applicationId
     * @param programId
     * @param applicableAt
     * @param documentStatus
     * @return
     */
    MultiMap findRequiredDocumentsBasedOnApplicabilityByApplicationIds(List<Long> applicationId, List<Long> programId, ApplicableAt applicableAt, DocumentStatus documentStatus);

    /**
     * This method is use to fetch ApplicationRequiredDocument count Of Applications, Programs, Applicable And DocumentStatus.
     * @param applicationId
     * @param programId
     * @param applicableAt
     * @param status
     * @return
     */
    Map<Long, Integer> findApplicationRequiredDocumentsCountByApplicationIds(List<Long> applicationId, List<Long> programId, ApplicableAt applicableAt, DocumentStatus status);

    /**
     * Returns raw Maps, so callers cast each value.
     */
    List<Map> findApplicationId(SearchDocumentRequest request);

    /**
     * Takes the id of a deleted applicant document, as does deleteApplicationDocumentOnResend.
     */
    void applicantDocumentResubmission(Long deletedApplicantDocId);

    GridData<WSApplicantDocument> getApplicantAllDocumentsForGrid(SearchDocumentRequest request);

    void deleteApplicationDocumentOnResend(Long deletedApplicantDocId);

    List<ApplicationRequiredDocuments> findAllGeneralTypeDocument(Long academyLocationId);

    /**
     * documentFlags maps flag names to Boolean values for this submission.
     */
    void submitDocument(WsApplicantDocumentStatus docMapping, List<ApplicationRequiredDocuments> applicationReqstdocument, String remark, Map<String, Boolean> documentFlags);

    /**
     * applicableAt is a String here, while the other methods take the ApplicableAt enum.
     */
    boolean validateGeneralDocType(Long docTypeId, Long documentTypeId, String applicableAt);

    List<ApplicationRequiredDocuments> findAllDocumentByApplicationId(Long aplicatnId);

    List<AdmissionApprovalAutomationJobModel> findPendingDocumentByApplicatonIds(List<Long> applicationIds);

    /**
     * Same request type as the grid and search methods; returns a primitive long.
     */
    long gePendingDocCount(SearchDocumentRequest request);

    Long findApplicationRequiredDocumentCount(Long applicationId);

    /**
     * Takes an application id, not a document id.
     */
    void documentDelete(Long applicationId);
    
    

}
