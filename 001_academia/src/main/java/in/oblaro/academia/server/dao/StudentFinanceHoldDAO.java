/*
 * Persistence contract for StudentFinanceHold records keyed by Long, extending GenericDAO with
 * grid, lookup and check queries. Many reads filter by a FinanceHoldType, either a single one or a
 * list, and some also by academic term and period ids. Depending on the method, results come back
 * as entities, typed models, bare ids or raw Maps. Two check methods return a FinanceHoldStatus
 * for an admission, and one of them is also narrowed by term and period.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.FinanceHoldStatus;
import in.oblaro.academia.common.enumeration.FinanceHoldType;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStudentFinanceHoldMappingGrid;
import in.oblaro.academia.server.entity.StudentFinanceHold;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentFinanceHoldModel;
import in.oblaro.academia.server.model.StudentModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentFinanceHoldDAO extends GenericDAO<StudentFinanceHold, Long> {

	/**
	 * Takes both paging criteria and a WSStudentFinanceHoldMappingGrid used as a filter, and
	 * returns rows of that same type.
	 */
	List<WSStudentFinanceHoldMappingGrid> gridData(DataListCriteria searchCriteria, WSStudentFinanceHoldMappingGrid filter);

	List<StudentFinanceHold> findActiveByFinanceHoldPBST(Long id);

	List<Map> findStudentFinanceHoldCountById(List<Long> ids);

	List<StudentFinanceHold> findByStudentFinanceHoldByFinanceId(Long id);

	List<StudentModel> unblockedManually();

	List<StudentModel> blockedCurrently();

	List<StudentFinanceHold> findStudentFinanceHoldByFinanceHoldCriteria(Long financeHoldId);

	List<Long> checkStudentCourseEnrollmentByFinanceHold(Set<Long> studentIds);

	/**
	 * Returns one FinanceHoldStatus value for an admission id; the variant further down also takes
	 * term and period ids.
	 */
	FinanceHoldStatus checkFinacenHoldStatusByAdmissionId(Long admissionId);

	List<Map> findBlockedStudentByCodeAndFinanceHoldId(String filterText, Long financecode);

	List<Long> checkPromotionByFinanceHold(Long admissionId, FinanceHoldType financeHoldStudentResult);

	List<Map> findAllStudentOfFinanceHold(FinanceHoldType financeHoldStudentResult);

	List<Map> findAllStudentOfPeriodFinanceHold(FinanceHoldType financeHoldStudentResult, Long academicTermId, Long periodId);

	List<Map> findAllStudentOfStudentPeriodFinanceHold(List<FinanceHoldType> asList, Long periodId);

	List<Map> findAllStudentWisePeriodFinanceHold(FinanceHoldType financeHoldStudentResult, Long academicTermId, Long periodId);

	/**
	 * Overloaded: this form also takes academicTermId, while the one below matches on period
	 * alone.
	 */
	List<Map> findAllAdmissionWisePeriodFinanceHold(FinanceHoldType financeHoldStudentResult, Long academicTermId, Long periodId);

	List<Map> findAllAdmissionWisePeriodFinanceHold(FinanceHoldType financeHoldStudentResult, Long periodId);

	List<StudentFinanceHold> findBlockedStudentsForAllFinanceHolds();

	List<WSStudentFinanceHoldMappingGrid> findHoldsByStudentId(DataListCriteria criteria, Long studentId, FinanceHoldType holdType);

	List<NameValueModel> findAllStudentWiseExamHold(FinanceHoldType exam, List<Long> academicTermIds, List<Long> periodIds);

	List<Map> findAllStudentOfPeriodFinanceHoldForExam(List<FinanceHoldType> financeHoldType, Long academicTermId, Long periodId);

	List<NameValueModel> findAllStudentWiseExamHoldForGradeBook(List<FinanceHoldType> financeHoldTypes, List<Long> academicTermIds, List<Long> periodIds);

	List<Map> findAllStudentOfStudentPeriodFinanceHoldForDashlet(List<FinanceHoldType> asList, Long periodId);

	/**
	 * Takes the same inputs as the GradeBook method above but as Sets, and returns bare Long ids
	 * instead of NameValueModel pairs.
	 */
	List<Long> findAllStudentWiseExamHoldForGradeBookPublishButton(List<FinanceHoldType> financeHoldTypes, Set<Long> academicTermIds, Set<Long> periodIds);

	FinanceHoldStatus checkFinacenHoldStatusByAdmissionIdAndPeriodId(Long admissionId, Long academicTermId, Long periodId);

	/**
	 * Returns StudentFinanceHoldModel rows rather than StudentFinanceHold entities, with the same
	 * empty argument list as findBlockedStudentsForAllFinanceHolds.
	 */
	List<StudentFinanceHoldModel> findBlockedStudentsForAllFinanceHoldsOptimized();

	List<Map> findAllStudentOfFinanceHoldByAdmissionId(FinanceHoldType financeHoldStudentResult,List<Long> admissionIds);

	/**
	 * Returns a Long rather than a Boolean for a service request id, so the caller interprets the
	 * value.
	 */
	Long getIsFinanaceHoldAppliedOnServiceRequest(Long serviceRequestId);	
}
