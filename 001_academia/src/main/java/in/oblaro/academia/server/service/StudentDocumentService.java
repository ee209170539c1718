package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.DocumentModel;
import in.oblaro.academia.common.model.UpdateDocuments;
import in.oblaro.academia.common.wsentity.WSStudentDocumentListModel;
import in.oblaro.academia.server.entity.Document;
import in.oblaro.academia.server.entity.StudentDocument;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 *     StudentDocumentService interface is used to provide services related to Student Document Entity
 * </p>
 *
 * @category Service
 * @see {@link StudentDocument} class
 */
public interface StudentDocumentService extends GenericService<StudentDocument> {
    /**
     * The overload further down also takes academyId, status and a String locationId.
     */
    List<StudentDocument> findByCriteria(Long studentId, DataListCriteria dataListCriteria);

    Long count(Long id);


    /**
     * singleRole is boxed and may be null.
     */
    Long countByReturnableStatus(Long id, String status, Boolean singleRole);

    /**
     * Input is a list of admission ids, and only ids are returned.
     */
    List<Long> findAdmissionIdsWithPendingDocuments(List<Long> admissionIds);

    List<Long> findAdmissionIdsWithReturnedDocuments(List<Long> admissionIds);

    List<StudentDocument> findByStudentId(Long studentId);
    /**
     * Finds the student's document of the given document type
     * @param studentId
     * @param documentTypeId
     */
    StudentDocument findByStudentIdAndDocumentTypeId(Long studentId , Long documentTypeId);


    List<StudentDocument> findStudentDocument(List<Long> studentIds);
    /**
     * it is used to fetch the signature url of student
     * @param studentId
     */
    String findStudentSignatureUrl(Long studentId);
    /**
     * this service is used to find all student signatures
     */
    List<Map> findAllStudentSignature(Set<Long> admissionId);

    /**
     * WS service for getting student documents
     * @param studentIds
     * @param documentTypeIds
     */
    List<StudentDocument> findByStudentIdsAndDocumentTypeIds(List<Long> studentIds , List<Long> documentTypeIds);

    /**
     * locationId is a String here, while other lookups take ids as Long.
     */
    List<WSStudentDocumentListModel> findByCriteria(DataListCriteria dataListCriteria, Long id, Long academyId, Boolean status, String locationId);

    /**
     * Returns a list of lists of DocumentModel.
     */
    List<List<DocumentModel>> getAllStudentDocumentsById(Long id);

    /**
     * The result is a List<Document>, the type removeDocuments accepts.
     */
    List<Document> removeDocumentAddDocumentUrl(Long documentId,List<UpdateDocuments> studentDocuments);
    /**
     * used for delete Document List
     * @param documents
     */
    void removeDocuments(List<Document>  documents);
    /**
     * service for get FeePayerDocument
     * @param feePayerId
     */
    List<StudentDocument> findStudentFeePayerDocumentByStudentId(Long feePayerId);

    /**
     * service for get FeePayerDocument
     * @param feePayerId
     */
    List<StudentDocument> findStudentDocumentByFeePayerId(List<Long> feePayerId);

}
