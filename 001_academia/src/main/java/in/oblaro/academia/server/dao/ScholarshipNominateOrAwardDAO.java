/*
 * Declares ScholarshipNominateOrAward queries. They cover the maximum nomination code, per-student
 * and per-scholarship lookups, and scholarship detail listings for departmental, nomination and
 * awardee-list flows. They also cover document setup data for student and applicant portals, a
 * manage-scholarship grid with a total count, request history, amounts and existence checks.
 * Applicant variants take a DataListCriteria with an applicant id, while the matching
 * accounting-year variants take only the year id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.ScholarshipDetailModel;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.model.ScholarshipNominateAwardModel;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;

import java.util.List;

public interface ScholarshipNominateOrAwardDAO extends GenericDAO<ScholarshipNominateOrAward, Long>{




	/**
	 * Takes no filter arguments and returns the maximum code as a Long.
	 */
	Long getMaxNominationCode();

	/**
	 * Returns a single entity for a scholarship id, not a list.
	 */
	ScholarshipNominateOrAward findByScholarshipId(Long scholarshipId);

	public List<ScholarshipNominateOrAward> getScholarshipNominateOrAwardStudentBasedOnStudentId(Long academyLocationId, Long studentId, Long accountingYearId);

	List<ScholarshipDetailModel> getScholarshipDataForDepartmental(Long accountingYearId);

	List<ScholarshipDetailModel> getScholarshipDataForNomination(Long accountingYearId);

	/**
	 * Applicant form of getScholarshipDataForDepartmental, keyed by applicant id with a
	 * DataListCriteria instead of an accounting year.
	 */
	List<ScholarshipDetailModel> getScholarshipDataForDepartmentalApplicant(DataListCriteria dataListCriteria,
			Long applicantId);

	List<ScholarshipDetailModel> getScholarshipDataForNominationApplicant(DataListCriteria dataListCriteria,
			Long applicantId);

	/**
	 * Takes a String named racEmail alongside the student and accounting year ids.
	 */
	List<ScholarshipNominateAwardModel> findScholarshipApplicationId(Long studentId, Long accountingYearId,
			String racEmail);

	/**
	 * The Boolean allocated flag appears only on this student portal variant. The applicant portal
	 * and by-nomination variants below take a single id.
	 */
	List<ScholarshipDetailModel> getScholarshipDocumentSetupDataForStudentPortal(Long scholarshipId, Boolean allocated);

	/**
	 * The Boolean activeOrInactive comes last, after the DataListCriteria.
	 */
	List<ScholarshipNominateOrAwardModel> findManageScholarshipGridData(
			List<Long> accountingYearIds, UserTypeDashBoard userTypeDashBoard, Long schemeId, Long feeHeadId, ScholarshipCategoryEnum amountType, Long poet,
			ScholarshipNominateOrAwardStatus status, Long academyLocationId, Long applicantId, DataListCriteria dataListCriteria , Boolean activeOrInactive);

	/**
	 * Count counterpart of the grid above: the same filters in the same order, without the
	 * DataListCriteria.
	 */
	Long findManageScholarshipGridDataForTotalRecord(
			List<Long> accountingYearIds, UserTypeDashBoard userTypeDashBoard, Long schemeId, Long feeHeadId, ScholarshipCategoryEnum amountType, Long poet,
			ScholarshipNominateOrAwardStatus status, Long academyLocationId, Long applicantId , Boolean activeOrInactive);

	List<ScholarshipDetailModel> getScholarshipDocumentSetupDataForApplicantPortal(Long scholarshipId);

	List<ScholarshipDetailModel> getScholarshipDocumentSetupDataForApplicantPortalByNominationId(Long nominationId);

	List<ScholarshipDetailModel> getScholarshipDocumentSetupDataForStudentPortalByNominationId(Long nominationId);

	/**
	 * Selects one entity from a student, a scholarship, an accounting year, a String named data, a
	 * nomination id and a nomination student id.
	 */
	ScholarshipNominateOrAward getScholarshipNominateOrAward(Long studentId, Long scholarshipId, Long accountingYearId ,
			String data, Long nominationId, Long nominationStudentId);

	List<ScholarshipDetailModel> getScholarshipDataForSholarshipAwardeeListSetup(Long accountingId);

	List<ScholarshipDetailModel> getScholarshipDataForSholarshipAwardeeListSetupForApplicant(DataListCriteria dataListCriteria, Long applicantId);

	List<StudentIntellimaliDataModel> findNominateStudentById(Long studentId);

	/**
	 * Returns one entity for a student, a year, a nomination, a scholarship name, a poet id and a
	 * scholarship id.
	 */
	ScholarshipNominateOrAward getScholarshipNominateApartRejectDeclineAwarded(Long studentId, Long accountingYearId, Long nominationId, String scholardhipName, Long poet, Long scholarshipId) ;

	/**
	 * The status comes in twice, as a Long rejectEnum and as a ScholarshipNominateOrAwardStatus
	 * named applied.
	 */
	Double findAmount(Long studentId, Long scholarshipId, Long poet, Long rejectEnum, ScholarshipNominateOrAwardStatus applied);

	 Boolean nominateAwardDataExistByScholarshipIdAndAccountingYearId(Long scholarshipId, Long accountingYearId);

	 List<ScholarshipNominateOrAwardModel> findScholarshipRequestHistoryForNomination(Long studentId , Long scholarshipId , Long acountingYearId);

	 /**
	  * Statuses are passed as Strings, with the same shape as the matching method on
	  * ScholarshipAwardeeListSetupDAO.
	  */
	 List<Long> findAllStudentsFromScholarshipIdsAndScholarshipNominateOrAwardStatusEnum(Long scholarshipId, List<String> scholarshipNominateOrAwardStatus , Long accountingYearId);

	 List<WSNameValue> findScholarshipByAccountingYear(Long accountingYearId , String name);

	/**
	 * Filters by program, department, scholarship and an id named applicantedAwardId.
	 */
	List<ScholarshipNominateOrAward> findAllScholarshipDetailsById(Long programId, Long departmentId, Long scholarshipId, Long applicantedAwardId);
	
	boolean isSchorshipActive(Long scholarshipId);

	/**
	 * Batch lookup over a list of ids whose parameter is named feeHeadIds.
	 */
	List<ScholarshipNominateOrAward> findByIds(List<Long> feeHeadIds);

}
