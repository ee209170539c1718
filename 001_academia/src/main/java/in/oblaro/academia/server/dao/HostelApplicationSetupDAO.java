/*
 * Declares queries around HostelApplicationSetup: grid listings, waiting-list and deposit-category
 * lookups, and searches by student, applicant, academic term, location and HostelSetupTypeEnum.
 * Results come in three shapes: entity lists, web-service models such as WSHostelApplicationSetup
 * and StudentHostelApplicationModel, and WSNameValue pairs. Callers therefore choose a method by
 * the shape they need as well as by its filters.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelApplicationSetup;

import java.util.List;

public interface HostelApplicationSetupDAO extends GenericDAO<HostelApplicationSetup, Long> {

    /**
     * Unlike most methods here, returns WSHostelApplicationSetup models rather than
     * HostelApplicationSetup entities.
     */
    public List<WSHostelApplicationSetup> gridData(DataListCriteria criteria, String code, String name, Long userId, Long academicLocationId, Boolean fromDate, String toDate);

    public List<WSNameValue> findWaitingList(Long hostelId);

    public List<WSNameValue> findDepositCategory();

    List<WSNameValue> findWaitingListForStudent(Long academicTermId, HostelSetupTypeEnum setupType, Long hostelApplicantId);

    /**
     * The Boolean wrapper permits null, so unboxing the result directly in a condition throws if
     * an implementation returns null. The same applies to findGeneralApplicationSetupForStudent
     * and findOfferApplicableForApplicant.
     */
    public Boolean findWaitingListSetupForStudent(Long studentId);

    public Boolean findGeneralApplicationSetupForStudent(Long studentId);

    public List<StudentHostelApplicationModel> findHostelApplicationSetupForStudent(Long studentId, HostelSetupTypeEnum setupType, Long hostelApplicantId);

    public List<WSNameValue> findHostelSetUpByYearAndApplicationType(Long academicLocationId, HostelSetupTypeEnum setupType);

    public List<WSNameValue> findWaitingListForApplicant(Long academicTermId, Long applicantId, HostelSetupTypeEnum setupType, Long hostelApplicantId);

    /**
     * Takes a list of academic location ids, so one call covers several locations.
     */
    List<HostelApplicationSetup> findSetupForStudentbyTypeAndYear(HostelSetupTypeEnum setupType, Long hostelApplicantId, List<Long> academicLocationIds);

	public List<WSNameValue> findSetupByStudentInfo(HostelSetupTypeEnum setupType, String code, String name, Long userId, List<Long> academicLocationIds);

	public List<HostelApplicationSetup> findAllActiveSetupForApplicant();

    public HostelApplicationSetup findGeneralActiveSetupForStudent(List<Long> hostalIds, Long academicTermId);

    public WSHostelApplicationSetup findActiveHostelApplicationSetupForApplicantByApplicantHostelId(Long hostelApplicantId);

    Boolean findOfferApplicableForApplicant(Long id);

    List<HostelApplicationSetup> findAdminOpenSetupForApplicant();

    public WSNameValue findHostelApplicationSetupById(Long id);

    /**
     * Returns a single Long rather than a list or a model.
     */
    Long findActiveWaitingListSetupForApplicant();

    List<WSNameValue> findAllHostelApplicationSetupCodeName(String code, String name, Long isWholeOnly, String searchText);
    
    /**
     * Takes one Long id and returns a list of setups. findAllStudentHostelApplicationBySetupIds
     * below follows the same shape.
     */
    public List<HostelApplicationSetup> findAllApplicantHostelRequirementBySetupIds(Long hostelApplicantRequirementId);
    
    public List<HostelApplicationSetup> findAllStudentHostelApplicationBySetupIds(Long hostelStudentApplicationId);

}
