package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonContactHistory;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.model.CampaignSchoolModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WaitingListDetailModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The Interface ApplicantPersonService.
 */
public interface ApplicantPersonService extends GenericService<ApplicantPerson>{

	/**
	 * Find details with address.
	 *
	 * @param applicantPersonId the applicant person id
	 * @return the applicant person
	 */
	ApplicantPerson findDetailsWithAddress(Long applicantPersonId);

	/**
	 * Returns a String URL for the photo, not the file contents.
	 */
	String findPersonPhotoUrl(Long id);

	/**
	 * Find contact history.
	 *
	 * @param applicantPersonId the applicant person id
	 * @param applicationId     the application id
	 * @param applicationStatusId         the application status id
	 * @param isActive          the is active
	 * @param search            the search
	 * @return the list
	 */
	List<ApplicantPersonContactHistory> findContactHistory(Long applicantPersonId, Long applicationId,
			Long applicationStatusId, Boolean isActive, String search);

	/**
	 * Find applicant person idby applicant ids.
	 *
	 * @param applicantIds the applicant ids
	 * @return the list
	 */
	List<Map> findApplicantPersonIdbyApplicantIds(List<Long> applicantIds);

	/**
	 * Find by referred student.
	 *
	 * @param id the id
	 * @return the list
	 */
	List<ApplicantPerson> findByReferredStudent(Long id);

	/**
	 * Removes every matching record for the given applicant person id.
	 */
	void removeAllDisablility(Long applicantPersonId);

	void removeAllEducationInterventions(Long applicantPersonId);

	String findPersonDocumentUrl(Long profileDocumentTypeId);

	/**
	 * Find all applicant records for the SU number updation job.
	 * @return the list
	 */
	List<ApplicantPerson> findAllRecourdForApplicantSUNumberUpdationJob();

    List<ApplicantPersonContactHistory> findContactHistoryByFeePayerId(Long applicantPersonId);

    void deleteApplicantPersonContactHistoryByFeePayerId(Long feePayerId);
	/**
	 * Returns a single application id for the applicant person.
	 */
	Long findApplicationIdByApplicantPersonId(Long applicantPersonId);

    FeePayerDetail findFeePayerDetailById(Long feePayerDetailId);

    /**
     * Looks up by national id together with a country code.
     */
    List<NameValueModel> getApplicantByNationalId(String nationalId,String countryCode);

    /**
     * The applicant person id comes in as a String here, unlike most other methods.
     */
    Boolean isApplyForWaitingList(String applicantPersonId);

	/**
	 * To get Waiting list details
	 * @param applicantPersonId the applicant person id
	 * @return the list
	 */
	List<WaitingListDetailModel> findWaitingListDetail(Long applicantPersonId);

	/**
	 * Find document id
	 * @param loggedInApplicantPersonId the logged in applicant person id
	 * @return the name value
	 */
	WSNameValue findDocumentId(Long loggedInApplicantPersonId);

	/**
	 * Takes no arguments and returns a list across applicants.
	 */
	List<WaitingListDetailModel> findWeatherOfferAccepted();

	Boolean isApplyForGeneralList(String applicantPersonId);

	Boolean saveButtonEnableForApplicantGeneralList(Long applicantPersonId);

	/**
	 * To Get Hostel Application setup id for Applicant Pages
	 * @param applicantPersonId the applicant person id
	 * @return the list
	 */
    List<WSNameValue> findHostelApplicationSetupByApplicantPersonId(Long applicantPersonId);


	List<HostelApplicationStatusUpdateModel> fetchAppHostelDetailsByHostelRequirementid(Long hostelRequirementId);

    String getAreaOfResearch(Long applicantPersonId);

	/**
	 * Takes many applicant person ids and returns the results keyed by Long id.
	 */
	Map<Long,WSNameValue> getDisabilitiesByPersonId(List<Long> applicantPersonIds);

	Boolean isAdminApplyForGeneralList(String applicantPersonId);

	Boolean saveButtonEnableAppGeneralListForAdmin(Long applicantPersonId);


	List<WSNameValue> findHostelApplicationSetupByAppPersonIdForAdmin(Long applicantPersonId);
	
	void removeAllCommunicationChannel(Long applicantPersonId);
	
	/**
	 * Takes a set of applicant ids, so duplicate ids collapse; field names and operation type are
	 * both passed as single Strings.
	 */
	public void updateApplicantDetailEvents(Set<Long> applicantPersonIds,String fieldNames,String operationType);

    /**
     * The photo comes in as encoded String data, and a String is returned.
     */
    String uploadApplicantProfilePhotos(Long applicantPersonId, String encodedPhotoData);

	/**
	 * Takes one String argument despite the plural parameter name.
	 */
	Boolean isAdminApplyForWaitingList(String applicantPersonIds);

	CampaignSchoolModel findCampaignSchoolByApplicantPersonId(Long applicantPersonId);

}
