/*
 * Contract for enquiry student details. It covers lookups by enquiry id, student detail id or
 * search criteria, smart searches, and online enquired-earlier checks. It also covers bulk-update
 * criteria queries and removing school and exam-board subjects. It extends
 * GenericService<EnquiryStudentDetail> for the generic entity operations. Results are entities,
 * maps keyed by id, or web-service and update models.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.SearchEnquiryDetailRequest;
import in.oblaro.academia.common.wsentity.AcademiaApplicationEnquiryResponse;
import in.oblaro.academia.common.wsentity.WSEnquiryStudentDetailsTab;
import in.oblaro.academia.common.wsentity.WSEnquiryUpdateModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EnquiryStudentDetail;
import in.oblaro.academia.server.entity.ModeOfDelivery;
import in.oblaro.academia.server.model.EnquiryAdmissionDetailsUpdateModel;
import in.oblaro.academia.server.model.EnquiryStudentDetailsUpdateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.SingUpEnquiryStudeDetailsModel;

import java.util.List;
import java.util.Map;

public interface EnquiryStudentDetailsService extends GenericService<EnquiryStudentDetail> {

    /**
     * This and findEnqStudentDetailsByEnqIds take the same enquiry id and admission-user flag; one
     * returns the entity, the other the WSEnquiryStudentDetailsTab model.
     */
    public EnquiryStudentDetail findEnqStudentDetailsByEnqId(Long enquiryId, boolean admissionUser);

    public WSEnquiryStudentDetailsTab findEnqStudentDetailsByEnqIds(Long enquiryId, boolean admissionUser);

    /**
     * Both list lookups take only an enquiry id; check the implementation before swapping one for
     * the other.
     */
    public List<EnquiryStudentDetail> findEnquniryStudentDetailsByEnqId(Long enquiryId);

    public List<EnquiryStudentDetail> findEnquiryStudentDetailsByEnqId(Long enquiryId);

    public List<EnquiryStudentDetail> findEnquiryStudentDetails(Long alId, SearchEnquiryDetailRequest searchEnquiryDetailRequest);

    public EnquiryStudentDetail findEnqStudentDetailsByStudentDtlId(Long enquiryId);

    /**
     * The single-location search takes one alId, while the accessible variant takes a list and an
     * admission-user flag.
     */
    public List<NameValueModel> findStudentSmartSearch(String searchText, Long alId, Long userId);

    public List<NameValueModel> findStudentSmartSearchAccessibleAl(String searchText, List<Long> alIds, Long userId, Boolean admissionUser);

    public List<EnquiryStudentDetail> findEnquirerDetails(String searchText, String enquiryCode);

    /**
     * Adds an enquiryIds list to the same request model used by findEnquiryStudentDetails.
     */
    List<EnquiryStudentDetail> findEnquiryStudentDetailsAccessibleAl(List<Long> alId, SearchEnquiryDetailRequest searchEnquiryDetailRequest, List<Long> enquiryIds);

    List<WSNameValue> findMultipleEnquiryModeByEnquiryId(Long enqId);

    public ModeOfDelivery findModeOfDeliveryByBatchId(Long batchId);

    public SingUpEnquiryStudeDetailsModel findEnquiryStudetnDetails(String searchText, String enqCode, Long onlineSourceId);

    public EnquiryStudentDetail findEnquiryStudentDetailExtraDetails(Long studentDetailId);

    void deleteEnquiryStudentSchoolSubject(Long studentDetailId);

    List<EnquiryStudentDetail> getEnquiryOnlineEnquiredEarlierDetailSU(SearchEnquiryDetailRequest searchEnquiryDetailRequest);

    public List<EnquiryStudentDetail> getEnquiryOnlineEnquiredEarlierDetailAUN(SearchEnquiryDetailRequest searchEnquiryDetailRequest);

    void deleteEnquiryStudentExamBoardSubject(Long studentDetailId);

    /**
     * createUpdateLoaderCriteria is a boxed Boolean, so null can be passed alongside the criteria.
     */
    public List<EnquiryStudentDetailsUpdateModel> findOpenStudentDetailsByCriteria(WSEnquiryUpdateModel criteria, Boolean createUpdateLoaderCriteria);

    /**
     * Returns a Map keyed by student detail id, so each id appears at most once.
     */
    public Map<Long, EnquiryStudentDetail> findEnqStudentDetailsById(List<Long> stdIds);

    /**
     * The bulk deletes take lists of student detail ids, while the single forms above take one
     * Long.
     */
    void deleteBulkEnquiryStudentSchoolSubject(List<Long> studentDetailIds);

    void deleteBulkEnquiryStudentExamBoardSubject(List<Long> studentDetailIds);

    List<Long> getExistsExamBoardSubjects(Long studentDetailId);

    List<EnquiryAdmissionDetailsUpdateModel> findAdmissionDetailsByCriteria(WSEnquiryUpdateModel enquiryUpdateModel);

    public WSNameValue findEnquiryByEnquiryStudentDetail(Long studentDetailId);

    /**
     * This returns one AcademiaApplicationEnquiryResponse rather than a list of entities.
     */
    public AcademiaApplicationEnquiryResponse findEnquiryStudentDetailsAccessibleAlOptimize(SearchEnquiryDetailRequest request, List<Long> alIds);
}
