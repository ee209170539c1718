/*
 * Declares the service contract for HostelApplicationSetup records. It covers grid listing,
 * creation and update from web-service models, and lookups by student, applicant, academic year or
 * term and setup type. The setup type is passed as HostelSetupTypeEnum, so the same queries serve
 * different application types. Results come back as entities, WSHostelApplicationSetup models,
 * StudentHostelApplicationModel rows or WSNameValue pairs for pick lists. Several Boolean checks
 * report on setups for a student or applicant.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.HostelSetupTypeEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.StudentHostelApplicationModel;
import in.oblaro.academia.common.wsentity.WSHostelApplicationSetup;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.HostelApplicationSetup;

import java.util.List;

public interface HostelApplicationSetupService extends GenericService<HostelApplicationSetup> {
	/**
	 * Filters the grid by code, name, class, hostel, active flag and status text on top of the
	 * DataListCriteria.
	 */
	public List<WSHostelApplicationSetup> gridData(DataListCriteria criteria, String setupCode, String setupName,
			Long classId, Long hostelId, Boolean active, String status);

	public List<WSNameValue> findWaitingList(Long setupId);

	public List<WSNameValue> findDepositCategory();

	public List<WSNameValue> findWaitingListForStudent(Long studentId, HostelSetupTypeEnum stdapplyType, Long classId);

	/**
	 * These Boolean checks return boxed values, so unboxing a null result into a primitive throws
	 * NullPointerException.
	 */
	public Boolean findWaitingListSetupForStudent(Long studentId);

	public Boolean findGeneralApplicationSetupForStudent(Long studentId);

	public List<StudentHostelApplicationModel> findHostelApplicationSetupForStudent(Long studentId, HostelSetupTypeEnum applicationType);

	public List<WSNameValue> findHostelSetUpByYearAndApplicationType(Long academicYearId,
			HostelSetupTypeEnum applicationType);

	public List<WSNameValue> findWaitingListForApplicant(Long applicantId, Long applicantHostelId, HostelSetupTypeEnum hostelApplyType, Long applicantAcademicYearId);

	/**
	 * Takes a list of student ids with the type and year, so one call covers several students.
	 */
	public List<HostelApplicationSetup> findSetupForStudentbyTypeAndYear(HostelSetupTypeEnum applicationType, Long academicYearId, List<Long> studentIds);

	public List<WSNameValue> findSetupByStudentInfo(HostelSetupTypeEnum studentApplicationType, String studentCode,
			String studentNameFilter, Long academicTermId, List<Long> studentIds);

	public List<WSHostelApplicationSetup> findAllActiveSetupForApplicant();

	public String findDocumentPathGeneralSetup(Long setupId);

	public WSHostelApplicationSetup findActiveHostelApplicationSetupForApplicantByApplicantHostelId(Long applicantHostelId);

	public Boolean findOfferApplicableForApplicant(Long applicantId);

	public List<WSHostelApplicationSetup> findAdminOpenSetupForApplicant();

	List<WSNameValue> findAllHostelApplicationSetupCodeName(String searchText, String statusName, Long academicTermId, String type);

	WSNameValue findHostelApplicationSetupById(Long setupId);

	/**
	 * Create and update both take the web-service model and return a Long, while the lookups
	 * return entities, models or name-value pairs.
	 */
	public Long createHostelApplicationSetup(WSHostelApplicationSetup setup);

	Long updateHostelApplicationSetup(WSHostelApplicationSetup setup);

	/**
	 * These two take one setupId each and return a list of setup entities.
	 */
	List<HostelApplicationSetup> findAllApplicantHostelRequirementBySetupIds(Long setupId);

	List<HostelApplicationSetup> findAllStudentHostelApplicationBySetupIds(Long setupId);
}
