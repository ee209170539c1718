/*
 * Declares the service contract for StudentFinanceHold records on top of
 * GenericService<StudentFinanceHold>: finance-hold lookups plus a group of calls whose types fit
 * together into one hold-assignment flow. fetchStudentsForFinanceHolds and
 * getMapOfSeatPeriodToFinanceHoldConditions take the same List<FinanceHold>. Their results, a
 * List<StudentModel> and a Map<String, Set<FinanceHoldCriteria>>, match the first two parameters
 * of createFinanceHoldForStudent. That method's two Map<String, StudentModel> parameters have the
 * type that unblockedManually and blockedCurrently return. Many lookups return raw List<Map> rows,
 * so callers read columns by key with no compile-time typing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentFinanceHoldMappingGrid;
import in.oblaro.academia.server.entity.FinanceHold;
import in.oblaro.academia.server.entity.FinanceHoldCriteria;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.model.StudentFinanceHoldModel;
import in.oblaro.academia.server.model.StudentModel;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentFinanceHoldService extends GenericService<StudentFinanceHold> {

	List<WSStudentFinanceHoldMappingGrid> gridData(DataListCriteria wsDataListCriteria,
			WSStudentFinanceHoldMappingGrid wsHoldMappingGrid);

	List<StudentFinanceHold> findActiveByFinanceHoldPBST(Long id);

	/**
	 * Takes a list of ids and returns untyped Map rows, so neither keys nor values are checked by
	 * the compiler.
	 */
	List<Map> findStudentFinanceHoldCountById(List<Long> id);

	List<StudentFinanceHold> findByStudentFinanceHoldByFinanceId(Long id);

	void putFinanceHoldOnStudents();

	Map<String, StudentModel> unblockedManually();

	Map<String, StudentModel> blockedCurrently();

	List<StudentFinanceHold> findStudentFinanceHoldByFinanceHoldCriteria(Long id);

	/**
	 * The student ids arrive as a Set, so each id can be passed at most once; the answer is a
	 * List<Long>.
	 */
	List<Long> checkStudentCourseEnrollmentByFinanceHold(Set<Long> studentId);

	FinanceHoldStatus checkFinacenHoldStatusByAdmissionId(Long admissionId);

	List<Map> findBlockedStudentByCodeAndFinanceHoldId(String code, Long periodId);

	List<Long> checkPromotionByFinanceHold(Long admissionId, FinanceHoldType financeHoldType);

	List<Map> findAllStudentOfFinanceHold(FinanceHoldType holdType);

	List<StudentModel> fetchStudentsForFinanceHolds(List<FinanceHold> fetchAllActive);

	/**
	 * Returns void, so its result can reach the caller only through the passed StudentModel list
	 * or through side effects; includeFees is a Boolean wrapper and can be null.
	 */
	void putFeeRelatedInfo(List<StudentModel> fetchedData, Boolean includeFees);

	Map<String, Set<FinanceHoldCriteria>> getMapOfSeatPeriodToFinanceHoldConditions(
			List<FinanceHold> fetchAllActive);

	/**
	 * Returns void, so its output goes into the caller-owned unblockMap, blockList and
	 * newFinanceholdList. currentDate is passed in rather than read inside, which lets a caller
	 * give every student in one run the same date.
	 */
	void createFinanceHoldForStudent(StudentModel student, Map<String, Set<FinanceHoldCriteria>> conditionMap,
			Map<String, StudentModel> unblockMap, Map<String, StudentModel> blockList,
			List<StudentFinanceHold> newFinanceholdList, Date currentDate);

	List<Map> findAllStudentOfPeriodFinanceHold(FinanceHoldType holdType, Long academicTermId,
			Long seatPeriodStructureBlockId);

	List<Map> findAllStudentOfStudentPeriodFinanceHold(List<FinanceHoldType> holdType, Long userId);

	List<Map> findAllStudentWisePeriodFinanceHold(FinanceHoldType holdType, Long academicTermId, Long seatPeriodStructureBlockId);

	List<Map> findAllAdmissionWisePeriodFinanceHold(FinanceHoldType holdType, Long seatPeriodStructureBlockId);

	void putFeeRelatedInfoForBaseCurrency(List<StudentModel> fetchedData, Boolean includeFees);

	List<WSStudentFinanceHoldMappingGrid> findHoldsByStudentId(DataListCriteria criteria, Long studentId,FinanceHoldType holdType);

	List<Map> findAllStudentOfPeriodFinanceHoldForExam(List<FinanceHoldType> holdType, Long academicTermId,
													   Long seatPeriodStructureBlockId);
	List<Map> findAllStudentOfStudentPeriodFinanceHoldForDashlet(List<FinanceHoldType> holdType, Long userId);

	List<Long> findAllStudentWiseExamHoldForGradeBookPublishButton(List<FinanceHoldType> holdType,
																   Set<Long> studentId, Set<Long> academicPeriodIds);

	/**
	 * Same FinanceHoldStatus result as checkFinacenHoldStatusByAdmissionId, with academicPeriod
	 * and programId added as further Long inputs.
	 */
	FinanceHoldStatus checkFinacenHoldStatusByAdmissionIdAndPeriodId(Long admissionId, Long academicPeriod, Long programId);

	List<StudentFinanceHoldModel> findBlockedStudentsForAllFinanceHoldsOptimized();

	List<Map> findAllStudentOfFinanceHoldByAdmissionId(FinanceHoldType holdType, List<Long> admissionIds);

	Long getIsFinanaceHoldAppliedOnServiceRequest(Long studentId);

}
