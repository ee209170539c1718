/*
 * Declares standalone operations, outside GenericService, for computing SGPA and CGPA per student.
 * Lookups return maps keyed by String, holding lists of EvaluationPlanRank, EvaluationPeriodRank
 * or StudentCourseEnrollment. Those map types match the parameters of the update methods and of
 * calculationOfSGPAExecutors, so results from the finders can be passed straight on. The rule-grid
 * lists from the two findStudentDetails methods are the same type the SGPA and CGPA executor
 * methods accept. Both executor methods declare InterruptedException, so callers must catch or
 * propagate it.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.ExamStudentSpecificCalculationModel;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationRuleGrid;
import in.oblaro.academia.server.entity.StudentCourseEnrollment;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface StudentwiseCalculationofSgpaCgpaService {
	/**
	 * Maps one admission id to a student id.
	 */
	Long findStudentIdByAdmissionId(Long admissionId);

	boolean calculationOfStudentwiseSgpaCgpa(ExamStudentSpecificCalculationModel calculationModel);

	boolean calculationOfMulitpleStudentwiseSgpaCgpa(ExamStudentSpecificCalculationModel calculationModel);

	/**
	 * Takes one period and a list of admission ids, and groups the result by String key.
	 */
	Map<String, List<EvaluationPeriodRank>> findByPeriodId(Long periodId,List<Long> admissionIds);

	Map<String, List<EvaluationPlanRank>> findAllByAdmissionAndPeriod(Long admissionId, Long periodId);

	Map<String, List<StudentCourseEnrollment>> findAllEnrollmentByAdmissionAndPeriod(Long admissionId, Long periodId);

	/**
	 * The Boolean status is boxed, so null is a possible argument distinct from true and false.
	 */
	List<EvaluationRuleGrid> findStudentDetailsForCGPACalculation(Long admissionId,Boolean status);
	
	/**
	 * Differs from the CGPA lookup by also taking a periodId.
	 */
	List<EvaluationRuleGrid> findStudentDetailsForSGPACalculation(Long periodId,Long admissionId,Boolean status);

	/**
	 * Takes an existing map and a list, and returns void, so any change lands in the passed map.
	 */
	void updatePlanRankDetailListMap(Map<String, List<EvaluationPlanRank>> planRankMap,
			List<EvaluationPlanRank> planRankDetails);

	/**
	 * Same map-and-list, void-return shape as updatePlanRankDetailListMap, for period ranks.
	 */
	void updatePeriodRankDetailListMap(Map<String, List<EvaluationPeriodRank>> periodRankmap,
			List<EvaluationPeriodRank> periodRanklist);

	/**
	 * Same map-and-list, void-return shape as the two update methods above, for course
	 * enrollments.
	 */
	void updateCourseEntrollmentDetailMap(Map<String, List<StudentCourseEnrollment>> enrollmentMap,
			List<StudentCourseEnrollment> courseEnrollment);

	/**
	 * Consumes all three String-keyed maps plus the rule grid and a program map from Long to lists
	 * of Long.
	 */
	void calculationOfSGPAExecutors(Map<String, List<EvaluationPlanRank>> planRankmap,
			Map<String, List<EvaluationPeriodRank>> periodRankmap,
			Map<String, List<StudentCourseEnrollment>> enrollmentMap, List<EvaluationRuleGrid> evaluationRuleGrid,
			Map<Long, List<Long>> programMap) throws InterruptedException;

	/**
	 * Needs only the rule grid and a set of program ids, none of the SGPA maps.
	 */
	void calculationOfCGPAExecutor(List<EvaluationRuleGrid> evaluationRuleGrid,Set<Long> programIdSet) throws InterruptedException;	

}
