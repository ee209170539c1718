/*
 * Declares the admission detail service. It finds admission records by application, application
 * program, location or academy, creates them along several paths, updates their status, and
 * reports rejection statistics. The creation paths are a single record with an id, import-utility
 * records, direct and mid-term admissions, and a batch for jobs; some of them throw
 * ValidationException. Several lookups take collections of application program ids and return Maps
 * keyed by Long.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.AdmissionStatusType;
import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.wsentity.WSAdmissionApprovalDetailsApplicationProgramModel;
import in.oblaro.academia.server.batch.util.WsBigObjectForAdmission;
import in.oblaro.academia.server.entity.Admission;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.entity.ApplicationProgram;
import in.oblaro.academia.server.entity.ZohoLead;
import in.oblaro.academia.server.exception.ValidationException;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicationAdmissionDetailStatusModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Service for {@link ApplicationAdmissionDetail}
 */

public interface ApplicationAdmissionDetailService extends GenericService<ApplicationAdmissionDetail> {

	/**
	 * admissionApproved is a Boolean object rather than a primitive, so a caller can pass null.
	 */
	List<ApplicationAdmissionDetail> findByApplicationId(long applicationId, Boolean admissionApproved);

	List<ApplicationAdmissionDetail> findAdmissionsToApprove(long academyId);

	/**
	 * Five flags in a fixed order choose whether the program, batch, period, location and
	 * application are fetched with the record. Swapping two of them still compiles.
	 */
	ApplicationAdmissionDetail findByIdWithFetchConditions(Long admissionId, boolean fetchProgram, boolean fetchBatch,
			boolean fetchPeriod, boolean fetchLocation, boolean fetchApplication);

	Long findMidTermEnrolledBatchId(Long applicantProgramId);

	/**
	 * The parameter is named approved but accepts any AdmissionStatusType value.
	 */
	void updateStatusById(Long statusId, AdmissionStatusType approved);

	ApplicationAdmissionDetail findByApplicationProgramId(long applicantProgramId);

	/**
	 * Declares the checked ValidationException, so callers must catch it or rethrow it.
	 */
	Long createRecord(ApplicationAdmissionDetail arg0, Long Id) throws ValidationException;

	public List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByAcademy(
			AdmissionDashboradCriteria criteria);

	/**
	 * Rejection statistics come in three groupings, by academy, location and program, all built
	 * from the same AdmissionDashboradCriteria.
	 */
	List<AdmissionStatisticsModel>findAdmissionRejectedStatisticsByLocation(AdmissionDashboradCriteria criteria);

	List<AdmissionStatisticsModel>findAdmissionRejectedStatisticsByProgram(AdmissionDashboradCriteria criteria);
	void updateAdmissionStatus(ApplicationAdmissionDetail arg0,Admission admission);
	
	/**
	 * The import path declares ValidationException and takes no error batch id, unlike the direct
	 * and mid-term path below.
	 */
	Long createRecordForDirectAdmissionThroughImportUtility(ApplicationAdmissionDetail admissionDetail, ApplicationProgram applicationProgram, Long userId) throws ValidationException;

	List<ApplicationAdmissionDetail> findByApplicationProgramAndAcademyLocationId(Long applicationProgramId, Long academyLocationId);

	/**
	 * This method and the next have identical parameters: the application program and one String.
	 */
	void provisionalAdmissionOutDoc(ApplicationProgram applicationProgram, String doProvisionalAdmissionList);

	void provisionalAdmissionOutReq(ApplicationProgram applicationProgram, String doProvisionalAdmissionList);

	void createApplicationAdvisorMessagingEvent(ApplicationAdmissionDetail admissionDetail);

	ApplicationAdmissionDetail findByIdDetail(Long Id);

	/**
	 * Takes an errorBatchId in addition to the import path's parameters, and declares no checked
	 * exception.
	 */
	Long createRecordForDirectAndMidTermAdmission(ApplicationAdmissionDetail admissionDetail,
			ApplicationProgram applicationProgram, Long errorBatchId, Long userId);

	WSAdmissionApprovalDetailsApplicationProgramModel findAdmissionApproveDetailsByApplicationProgramId(
			Long applicationProgramId);

	String getAdmissionCode(Long id);

	void applicationOwnerEventCall(Long applicationId);

	/**
	 * Takes six ids to narrow the admission details and returns them as NameValueModel pairs.
	 */
	List<NameValueModel> getApplicationAdmissionDetail(Long applicationId, Long programId, Long batchId, Long periodId,
			Long locationId, Long academyId);

	/**
	 * Takes the admission data bundle, a map from String keys to Long ids, a lead record, a Long
	 * named temp and the academy id, and returns a String.
	 */
	String updateDetails(WsBigObjectForAdmission wsBigObjectForAdmission, Map<String, Long> errorIdmap,
			ZohoLead leadByLeadCode, Long temp, Long academyId);

	/**
	 * The batch form returns a list of Long and declares ValidationException.
	 */
	List<Long> createRecordsForJob(List<ApplicationAdmissionDetail> admissionDetailList) throws ValidationException;

	/**
	 * Returns a Map keyed by Long instead of a list.
	 */
	Map<Long, Long> findApplicationAdmissionDetailId(List<Long> applicationProgramIds);

	List<AdmissionApprovalAutomationJobModel> findAdmissionApprovalAutomationJobModelByApplicationProgramIds(List<Long> applicationProgramIds);

	ApplicationAdmissionDetailStatusModel findApplicationAdmissionDetailStatusByApplicationProgramId(Long applicationProgramId);

	/**
	 * Takes a Set, so duplicate application program ids are collapsed before the call. Results
	 * come back as a Map keyed by Long.
	 */
	Map<Long, ApplicationAdmissionDetailStatusModel> findAdmissionStatusByApplicationProgramIds(Set<Long> applicationProgramIds);
	
}
