/*
 * Extends GenericDAO for application admission details with Long ids. It offers lookups by
 * application, application program and record id, and rejected-admission statistics at academy,
 * location and program level from dashboard criteria. Batch queries take lists or sets of
 * application program ids, and job-oriented models serve admission approval automation.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.AdmissionDashboradCriteria;
import in.oblaro.academia.common.model.AdmissionStatisticsModel;
import in.oblaro.academia.common.wsentity.WSAdmissionApprovalDetailsApplicationProgramModel;
import in.oblaro.academia.server.entity.ApplicationAdmissionDetail;
import in.oblaro.academia.server.model.AdmissionApprovalAutomationJobModel;
import in.oblaro.academia.server.model.ApplicationAdmissionDetailStatusModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.collections.MultiMap;

public interface ApplicationAdmissionDetailDAO extends GenericDAO<ApplicationAdmissionDetail, Long> {

	/**
	 * The applicationId is a primitive long, so passing a null Long unboxes and throws
	 * NullPointerException before the call runs; active stays a boxed Boolean.
	 */
	List<ApplicationAdmissionDetail> findByApplicationId(long applicationId, Boolean active);

	ApplicationAdmissionDetail findByApplicationProgramId(long applicationProgramId);

	List<ApplicationAdmissionDetail> findAdmissionsToApprove(long applicationId);

	/**
	 * After the id it takes five primitive boolean flags, four named for related data and one
	 * named i. As primitives, none can be null, and every call must supply all five.
	 */
	ApplicationAdmissionDetail findByIdWithFetchConditions(Long id, boolean fetchApplication, boolean fetchProgram,
			boolean fetchRequestedAcademyLocation, boolean i, boolean fetchDocuments);

	Long findMidTermEnrolledBatchId(Long programId);

	List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByAcademy(AdmissionDashboradCriteria criteria);

	List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByLocation(AdmissionDashboradCriteria criteria);

	List<AdmissionStatisticsModel> findAdmissionRejectedStatisticsByProgram(AdmissionDashboradCriteria criteria);

	List<ApplicationAdmissionDetail> findByApplicationProgramAndAcademyLocationId(Long programId, Long academyLocationId);

	ApplicationAdmissionDetail findByIdDetail(Long applicationAdmissionDetailId);

	/**
	 * Returns a raw commons-collections MultiMap, which may hold several values per key. Key and
	 * value types are fixed only by the implementing class.
	 */
	MultiMap findByApplicationIds(List<Long> longs);

	List<ApplicationAdmissionDetail> findRejectWithdrawnAdmissionDetails(Long applicationId);

	WSAdmissionApprovalDetailsApplicationProgramModel findAdmissionApprovalDetailsByApplicationProgramId(
			Long applicationProgramId);

	String getAdmissionCode(Long applicationProgramId);

	List<NameValueModel> getApplicationAdmissionDetail(Long applicationId, Long academyId, Long locationId,
			Long programId, Long batchId, Long approvalStatusId);

	Long findByApplicationIdJob(Long applicationId, Boolean isActive);

	/**
	 * Returns a Map, so each key has at most one Long value; duplicates in the input list cannot
	 * produce more than one entry per key.
	 */
	Map<Long, Long> findApplicationAdmissionDetailId(List<Long> applicationProgramIds);

	List<AdmissionApprovalAutomationJobModel> findAdmissionApprovalAutomationJobModelByApplicationProgramIds(List<Long> collect);

	ApplicationAdmissionDetailStatusModel findApplicationAdmissionDetailStatusByApplicationProgramId(Long applicationProgramId);

	List<ApplicationAdmissionDetailStatusModel> findAdmissionStatusByApplicationProgramIds(Set<Long> applicationProgramIds);
}
