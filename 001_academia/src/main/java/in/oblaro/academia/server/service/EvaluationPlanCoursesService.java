/*
 * Declares the EvaluationPlanCourses service: course grid listing and counting, course mapping and
 * unmapping, course and plan lookups, and rank calculation and rank persistence. The rank methods
 * come in two families. Section-level calculations take a Set of section ids and return lists of
 * rank entities. Course-level calculations take a Set of period ids and return a Map from Long to
 * Integer. Most section-level results match the parameter type of an update method, so a computed
 * list can be passed straight to it; the batch level is the exception, because its calculation
 * returns a list while updateBatch takes one rank.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPeriodRank;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.entity.EvaluationPlanLevelOneRank;
import in.oblaro.academia.server.entity.EvaluationPlanLevelTwoRank;
import in.oblaro.academia.server.entity.EvaluationPlanRank;
import in.oblaro.academia.server.entity.EvaluationProgramRank;
import in.oblaro.academia.server.entity.EvaluationSequenceRank;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.entity.EvaluationTypeProgram;
import in.oblaro.academia.server.entity.ExaminationResult;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationPlanCoursesService extends GenericService<EvaluationPlanCourses> {
	/**
	 * deleted is a String flag, not a Boolean; the criteria carries the list options for the grid.
	 */
	List<WSEvaluationPlanCourses> gridData(Long evaluationPlanId, Long course, String deleted,
			DataListCriteria criteria);

	/**
	 * Unmapping returns a Boolean, while mapCourses returns a String, so callers check the two
	 * results differently.
	 */
	Boolean unMapCourses(List<Long> evaluationPlanCoursesIds, Long evaluationPlanId);

	String mapCourses(List<EvaluationPlanCourses> evaluationPlanCourses);

	/**
	 * One of three findAllCourses overloads. Here loginUserAcademyLocationId is a single String,
	 * whereas the eleven-argument overload takes it as a List<Long>.
	 */
	List<NameValueModel> findAllCourses(Long programId, Long batchId, String loginUserAcademyLocationId, Long supportingCoursesId );
	
	/**
	 * Returns void despite its find prefix, so the section ids it works with are not handed back
	 * to the caller.
	 */
	void findAllSectionIdsForRankCalculation(List<EvaluationTypeProgram> evaluationTypeProgramList, List<EvaluationTypeCourse> evaluationTypeCourseList);

	/**
	 * Takes fifteen parameters, two of them Boolean flags (havingLoad and code), and many are
	 * adjacent Longs that compile even when swapped.
	 */
	List<NameValueModel> findAllPlans(String evaluationPlancode, String evaluationNatureType, Long programId,
			Long batchId, String academyLocationId, Long periodId, List<Long> loginUserAcademyLocationId, Long courseId, Boolean havingLoad, Boolean code, Long actualSchedule, Long evaluationEventId, Long evaluationSequenceId, Long evaluationPlanLevelTwoId, Long evaluationTypeId );

	List<NameValueModel> findAllCoursesContainingInPlan(Long evaluationPlanId, List<Long> programIds, String academyLocationId);

	List<NameValueModel> findAllCourses( Long evaluationPlanId, Long supportingCoursesId, List<Long> loginUserAcademyLocationId, String academyLocationId, Long evaluationEventId, Long evaluationSequenceId, Long evaluationPlanLevelTwoId, Long evaluationTypeId, Long evaluationCenterId, Long courseId, Boolean search );

	List<NameValueModel> findAllCoursesByOrganizationLevel(Long programId, Long batchId, List<Long> loginUserAcademyLocationId, String status, Long courseFeeCategoryId, Long masterId, Long groupId, Long categoryId, Long batchOfProgram,  Long statusId, Boolean search );

	Long gridTotalCount(Long evaluationPlanId, Long course, String deleted);

	List<WSCodeValueModel> findAllCoursesAndCourseGradeTypeByPlanId(Long evaluationPlanId, Long programId, List<Long> loginUserAcademyLocationId, String status, Long courseId, Long feeCategoryId, Long feeGroupId);

	List<NameValueModel> findAllPlansByCourseId(Long courseId, Long programId, Long batchId );
	
	/**
	 * Section ids arrive as a Set, so duplicate ids collapse before the implementation sees them;
	 * the result type matches updateAllResults.
	 */
	List<ExaminationResult> rankCalculationForEventSectionLevel(Set<Long> sectionIds);

	List<EvaluationSequenceRank> rankCalculationForMethodSectionLevel(Set<Long> sectionIds);

	List<EvaluationPlanLevelTwoRank> rankCalculationForSubTypeSectionLevel(Set<Long> sectionIds);

	List<EvaluationPlanLevelOneRank> rankCalculationForTypeSectionLevel(Set<Long> sectionIds);

	List<EvaluationPlanRank> rankCalculationForPlanSectionLevel(Set<Long> sectionIds);

	/**
	 * Returns a list of EvaluationProgramRank, but updateBatch takes a single one, so a caller
	 * must choose or loop over the elements.
	 */
	List<EvaluationProgramRank> rankCalculationForBatchSectionLevel(Set<Long> sectionIds);

	List<EvaluationPeriodRank> rankCalculationForPeriodSectionLevel(Set<Long> sectionIds);

	/**
	 * Course-level ranking takes period ids and returns a Map from Long to Integer rather than
	 * rank entities; the interface does not say which entity the Long key identifies.
	 */
	Map<Long, Integer> rankCalculationForEventCourseLevel(Set<Long> periodIds);

	Map<Long, Integer> rankCalculationForMethodCourseLevel(Set<Long> periodIds);

	Map<Long, Integer> rankCalculationForSubTypeCourseLevel(Set<Long> periodIds);

	Map<Long, Integer> rankCalculationForTypeCourseLevel(Set<Long> periodIds);

	Map<Long, Integer> rankCalculationForPlanCourseLevel(Set<Long> periodIds);

	Map<Long, Integer> rankCalculationForPeriodCourseLevel(Set<Long> periodIds);

	Map<Long, Integer> rankCalculationForBatchCourseLevel(Set<Long> periodIds);

	/**
	 * Accepts the List<ExaminationResult> type that rankCalculationForEventSectionLevel returns.
	 */
	void updateAllResults(List<ExaminationResult> examinationResults);

	/**
	 * The only rank update that takes one object instead of a list.
	 */
	void updateBatch(EvaluationProgramRank batchRank);

	void updatePeriods(List<EvaluationPeriodRank> periodRank);

	void updateAllPlans(List<EvaluationPlanRank> planRank);

	void updateAllTypes(List<EvaluationPlanLevelOneRank> typeRank);

	void updateAllSubTypes(List<EvaluationPlanLevelTwoRank> subTypeRank);

	void updateAllMethods(List<EvaluationSequenceRank> methodRank);

	List<NameValueModel> findAllPlansByTypeCourseId(Long typeCourseId, Long programId, Long batchId);

	/**
	 * The two-argument findAllCourses overload returns bare Long values instead of name-value
	 * pairs; a call with two Long arguments resolves to this one.
	 */
	List<Long> findAllCourses(Long programId, Long batchId);

	WSNameValue findPrimaryCourseByPlanId(Long evaluationPlanId);

	List<NameValueModel> findAllPlansByCourseIds(List<Long> courseIds, Long programId, Long batchId, Long supportingCoursesId);

	/**
	 * Same as findPrimaryCourseByPlanId, with an extra evaluationPlanCoursesId argument.
	 */
	WSNameValue findPrimaryCourseByPlanIdNew(Long evaluationPlanId, Long evaluationPlanCoursesId);

	List<NameValueModel> findAllCoursesByPlan(Long evaluationPlanId, Long supportingCoursesId, String status, Long courseId, Long evaluationEventId,
			Long evaluationSequenceId, Long evaluationTypeId, Long evaluationPlanLevelTwoId, Long evaluationCenterId, Boolean defaultSearch );

	/**
	 * Same parameters as the four-argument findAllCourses, but it returns WSNameValue web-service
	 * objects instead of NameValueModel.
	 */
	List<WSNameValue> findAllCoursesOptimized(Long programId, Long batchId, String loginUserAcademyLocationId, Long supportingCoursesId );
}
