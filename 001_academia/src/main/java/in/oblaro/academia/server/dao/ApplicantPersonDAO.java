/*
 * Declares data-access for ApplicantPerson keyed by Long, extending the generic operations with
 * lookups keyed by applicant person id, application code, national id or lists of ids. Results
 * come in several shapes, including entities, server-side models, WSNameValue pairs and untyped
 * maps, so callers must match each method's return type. One group of methods reads and updates
 * NSC flags over lists of applicant ids. Another serves general-list and waiting-list setup
 * queries in applicant and admin variants.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.servicerequest.WSApplicantUpdateEventDetail;
import in.oblaro.academia.server.entity.ApplicantPerson;
import in.oblaro.academia.server.entity.ApplicantPersonContactHistory;
import in.oblaro.academia.server.entity.FeePayerDetail;
import in.oblaro.academia.server.model.ApplicationOwnerModel;
import in.oblaro.academia.server.model.CampaignSchoolModel;
import in.oblaro.academia.server.model.HostelApplicationStatusUpdateModel;
import in.oblaro.academia.server.model.NameValueForApplicantHostelWaitingListModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.WaitingListDetailModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ApplicantPersonDAO extends GenericDAO<ApplicantPerson, Long> {

	ApplicantPerson findDetailsWithAddress(Long personId);

	String findPersonPhotoUrl(Long id);

	List<ApplicantPersonContactHistory> findContactHistory(Long id, Boolean isActive, String contactType);

	/**
	 * Returns raw Map rows, so callers must know the keys and cast the values themselves.
	 */
	List<Map> findApplicantPersonIdbyApplicantIds(List<Long> applicantId);

	List<ApplicantPerson> findByReferredStudent(Long applicantPersonId);

	String findPersonDocumentUrl(Long applicantPersonId);

	List<ApplicantPerson> findAllRecourdForApplicantSUNumberUpdationJob();

	List<ApplicantPersonContactHistory> findContactHistoryByFeePayerId(Long id);

	void deleteApplicantPersonContactHistoryByFeePayerId(Long feePayerId);

	List<Long> findApplicantForDGM(Long programId, List<Long> applicantIds);

	List<ApplicationOwnerModel> findAllPersonForNSCUpdate(Boolean isActive);

	/**
	 * Both flags are primitive booleans, so neither can be null, while the result is a boxed
	 * Boolean.
	 */
	Boolean updateAllForNSCDone(List<Long> applicantIds, boolean isActive, boolean processed);

	Long findApplicationIdByApplicantPersonId(Long applicantPersonId);

	ApplicantPerson findExistingApplications(String nationalId, String passportNumber, String email);

	FeePayerDetail findFeePayerDetailById(Long applicantPersonId);

	List<NameValueModel> getApplicantByNationalId(String nationalId, String applicantId);

	/**
	 * This method and the next take the same application code but return different row types: a
	 * server-side model list here and WSNameValue pairs next.
	 */
	List<NameValueForApplicantHostelWaitingListModel> offerLetterStatusForAppliedProgram(String applicationCode);
	List<WSNameValue> offerLetterStatusForAppliedProgramNoDrool(String applicationCode);
	WSNameValue findDocumentId(Long applicant);
	
	List<WaitingListDetailModel> findWeatherOfferAccepted();

	ApplicantPerson findCustomData(Long applicantPersonId);
	
	/**
	 * Keyed by application code. The next method takes an applicant person id instead and returns
	 * the same WSNameValue list type.
	 */
	List<WSNameValue> applicantGeneralListSetupByApplicationCode(String applicationCode);

	List<WSNameValue> applicantGeneralListSetupByApplicantPersonId(Long applicantPersonId);
	
	List<WSNameValue> saveButtonEnableForApplicantGeneralListModel(Long applicantPersonId);

	List<HostelApplicationStatusUpdateModel> fetchAppHostelDetailsByHostelRequirementid(Long applicantHostelRequirementId);

	String getAreaOfResearch(Long applicantPersonId);

	/**
	 * An in-house method to generate a map of applicant by provided list of id of applicant
	 * @param applicantPersonIds - list of id of applicant
	 */
	Map<Long, WSNameValue> getDisabilitiesByPersonId(List<Long> applicantPersonIds);

	/**
	 * Admin counterparts of the general-list setup and save-button queries above, keyed the same
	 * way by application code or applicant person id.
	 */
	List<WSNameValue> applicantGeneralListSetupForAdminByApplicationCode(String applicationCode);

	List<WSNameValue> saveButtonEnableAppGeneralListForAdminModel(Long applicantPersonId);
	
	List<WSNameValue> applicantGeneralListSetupByAppPersonIdForAdmin(Long applicantPersonId);

	void deleteApplicantCommunicationChannel(Long id);

	/**
	 * Takes a Set, so each applicant person id appears once however many times a caller collected
	 * it.
	 */
	List<WSApplicantUpdateEventDetail> getApplicantDetailForEvent(Set<Long> applicantPersonIds);

	List<WSNameValue> applicantWaitingListSetupForAdminByApplicationCode(String applicationCode);

	Boolean updateUnProcessNSCData(List<Long> applicantPersonIds, boolean processed);

	Boolean updateSelectedAllForNSCStatus(List<Long> applicantPersonIds, boolean b);

	CampaignSchoolModel findCampaignSchoolByApplicantPersonId(Long applicantId);

	/**
	 * Returns loosely typed rows as maps from String keys to Object values, which callers must
	 * cast by key.
	 */
	@SuppressWarnings("unchecked")
	List<Map<String, Object>> findApplicantPersonDetailsIdbyApplicantId(Long applicantId);
}
