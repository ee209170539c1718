/*
 * Declares the nominate-or-award service over ScholarshipNominateOrAward entities. It covers
 * nomination codes, status updates from ScholarshipNominateAwardModel, the manage-scholarship grid
 * and student and applicant portal views. Records are saved, updated, or deleted by an id list and
 * accounting year, and reference numbers and applications can be looked up. It ties into the
 * awardee list through createORUpdateAwardeeList and into raise requests through
 * validateWithAccountingYearSetup.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.ScholarshipCategoryEnum;
import in.oblaro.academia.common.enumeration.ScholarshipNominateOrAwardStatus;
import in.oblaro.academia.common.enumeration.UserTypeDashBoard;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.GridData;
import in.oblaro.academia.common.wsentity.ScholarshipApplicationModel;
import in.oblaro.academia.common.wsentity.ScholarshipDetailModel;
import in.oblaro.academia.common.wsentity.ScholarshipNominateOrAwardModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.ScholarshipNominateOrAward;
import in.oblaro.academia.server.entity.ScholarshipRaiseRequest;
import in.oblaro.academia.server.model.ScholarshipNominateAwardModel;
import in.oblaro.academia.server.model.StudentIntellimaliDataModel;

import java.util.List;

public interface ScholarshipNominateOrAwardService extends GenericService<ScholarshipNominateOrAward> {

	ScholarshipNominateOrAward findByScholarshipId(Long id);

	Long getMaxNominationCode();

	@Override
	Long create(ScholarshipNominateOrAward scholarshipNominateOrAward);

	List<ScholarshipNominateOrAward> getScholarshipNominateOrAwardStudentBasedOnStudentId(Long studentId, Long academyLocationId, Long accountingYearId);

	List<ScholarshipDetailModel> getScholarshipDataForStudentPortal(Long studentId);
	
	/**
	 * Unlike the student portal variant, which takes only the student id, this one also takes a
	 * DataListCriteria.
	 */
	List<ScholarshipDetailModel> getScholarshipDataForApplicantPortal(DataListCriteria dataListCriteria,Long applicantId);

	List<ScholarshipNominateAwardModel> findScholarshipApplicationId(Long scholarshipId,Long applicationId,String scholarship);

	List<ScholarshipDetailModel> getScholarshipDocumentDataForStudentPortal(Long scholarshipIdSelected, Long studentId,Boolean applicantPortal);

	Long updateStatusNomination(ScholarshipNominateAwardModel scholarshipNominateAwardModel);

	/**
	 * Locations arrive twice, as the List named academyLocationId and the single Long named
	 * academyLocationIds. The category also arrives twice, as a Long and as a
	 * ScholarshipCategoryEnum. With so many adjacent Long parameters, argument order must be kept
	 * exactly. page is a primitive int, and the other filters may be null.
	 */
	GridData<ScholarshipNominateOrAwardModel> findManageScholarshipGridData(Long userId, int page, String userUidSearchText,
			List<Long> academyLocationId, UserTypeDashBoard type, Long accountingYear,
			Long scholarshipCategoryEnum, ScholarshipCategoryEnum category, Long programId,
			ScholarshipNominateOrAwardStatus scholarshipNominateOrAwardStatus,Long academyLocationIds,Long departmentId,DataListCriteria dataListCriteria,Boolean isTrueFalse);

	List<ScholarshipDetailModel> getScholarshipDocumentDataForApplicantPortal(Long scholarshipIdSelected,Long applicantId);

	Long updateScholarshipNominationStatus(ScholarshipNominateAwardModel scholarshipNominateAwardModel);

	/**
	 * The raise request is passed as a Long id here, not as a ScholarshipRaiseRequest entity.
	 */
	void createORUpdateAwardeeList(ScholarshipNominateOrAward scholarshipNominateOrAward, Long raiseRequest);

	List<StudentIntellimaliDataModel> findNominateStudentById(Long studentId);

	Double checkMaxStudentAmount(Long scholarshipId,Long batchId,Long programId,Long studentId);

	String deletescholarshipNominateAward(List<Long> ids,Long accountingYear);

	public String updateScholarshipNominateAward(ScholarshipNominateOrAwardModel scholarshipNominateOrAwardModel);

	String saveScholarshipNominateAward( ScholarshipNominateOrAwardModel  scholarshipNominateOrAwardModel);

	String findStudentExternalRefernceNumber(Long studentId);
	
	String  findApplicantExternalRefernceNumber(Long applicantId);

	Boolean nominateAwardDataExistByScholarshipIdAndAccountingYearId(Long scholarshipId, Long accountingYearId);

	ScholarshipApplicationModel findStudentscholarshipApplication(Long studentId);

	ScholarshipApplicationModel findApplicantScholarshipApplication(Long applicantId);
	
	List<ScholarshipNominateOrAwardModel> findScholarshipRequestHistoryForStudent(Long studentId, Long scholarshipId,
			Long currentAcademicYearId);

	/**
	 * Mirrors findAllStudentsFromScholarshipIdsAndScholarshipAwardeeStatusEnum in
	 * ScholarshipAwardeeListSetupService: one scholarship id, status names as Strings and an
	 * accounting year, returning student ids.
	 */
	List<Long> findAllStudentsFromScholarshipIdsAndScholarshipNominateOrAwardStatusEnum(Long scholarshipId,
			List<String> statusEnums, Long accountingYearId);
	/**
	 * Returns WSNameValue pairs, whereas the method of the same name in
	 * ScholarshipRaiseRequestService returns WSScholarshipDetails.
	 */
	List<WSNameValue> findScholarshipByAccountingYear(Long accountingYearId,String searchText);
	/**
	 * Returns nothing, so its outcome reaches the caller only through side effects or an
	 * exception.
	 */
	void validateWithAccountingYearSetup(Long accountingYearId,List<ScholarshipNominateOrAward> nominateOrAwards,List<ScholarshipRaiseRequest> raiseRequests);
}
