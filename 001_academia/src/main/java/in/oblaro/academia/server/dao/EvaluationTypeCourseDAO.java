/*
 * Declares the data-access contract for EvaluationTypeCourse entities on top of GenericDAO. It
 * adds finders over plans, batches, sections and cv ids, row and enrollment counts, grid and
 * loader queries, and a plan-scoped delete. Every method is abstract, so all querying belongs to
 * the implementing class, and the interface keeps no state and requires no order of calls. Results
 * range from entities to NameValueModel, WSNameValue and WSNameValueModel rows, raw maps and bare
 * Long ids, so callers pick the method by the return shape they need.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.common.wsentity.WSNameValueModel;
import in.oblaro.academia.server.entity.EvaluationTypeCourse;
import in.oblaro.academia.server.model.AssessmentSchedulesModel;
import in.oblaro.academia.server.model.CourseDetailAndDetailSeqIdModel;
import in.oblaro.academia.server.model.EvaluationPlanDetailsModel;
import in.oblaro.academia.server.model.EvaluationTypeCourseModel;
import in.oblaro.academia.server.model.ExamEventLoaderModel;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentEventMappingModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface EvaluationTypeCourseDAO extends GenericDAO<EvaluationTypeCourse, Long> {

	/**
	 * Uses the raw Map type, so each element's keys and values are unchecked Objects that callers
	 * must cast.
	 */
	List<Map> findCoverageDetailsById(Long typeId, Long periodId);

	List<EvaluationTypeCourse> findAllEvaluationTypeCourseByEvaluationPlanId(Long levelOneId);

	/**
	 * Java names are case-sensitive, so the capitalised FindEvalTypeCourse methods are distinct
	 * from lowercase ones. This one returns a single entity for one methodId, cvId and programId.
	 */
	EvaluationTypeCourse FindEvalTypeCourseByPlanIdAndVarientId(Long methodId, Long cvId, Long programId);

	/**
	 * Returns an untyped Map<Object, Object> for one courseVariantId, so callers must cast its
	 * entries.
	 */
	Map<Object, Object> findEvaluationDetailsByVariantId(Long courseVariantId);

	List<CourseDetailAndDetailSeqIdModel> findAllEvalPlanByVariantIds(List<Long> planIds, List<Long> batchIds,
			Long programId, Boolean criteria, List<String> courseIds);

	/**
	 * Returns a list, so callers can tell whether the planId and cvId pair has zero, one or
	 * several matching records.
	 */
	List<EvaluationTypeCourse> checkUniqueness(Long planId, Long cvId);

	List<EvaluationTypeCourse> findAllEvalPlanByCourseVariants(List<Long> cvId);

	/**
	 * findAllCourseVariantsForRankCalculation is overloaded. This four-argument form takes Lists
	 * and a Long, while the later form takes two Collections. A call with exactly two List
	 * arguments therefore resolves to the Collection form, by arity.
	 */
	List<EvaluationTypeCourse> findAllCourseVariantsForRankCalculation(List<Long> batchIds, List<Long> levelTwoId,
			Long mixedMarkId, List<Long> levelId);

	List<EvaluationTypeCourse> findAllForRankCalculation();

	List<EvaluationTypeCourseModel> gridDatafromCourseId(DataListCriteria dataListCriteria, Long programId,
			List<Long> methodIds, String levelTwoId, Boolean criteria, Long mixedMarkId);

	List<EvaluationTypeCourseModel> gridData(DataListCriteria dataListCriteria, Long batchId, Long programId,
			List<Long> methodIds, String levelTwoId, Boolean criteria, List<Long> subTypeIds, Long rankId, Long rankSubTypeId);

	List<EvaluationTypeCourse> findAllByCriteria(Long batchId, Long planId, List<Long> courseIds,
			List<Long> admissionIds, List<String> methodLevelIds, String levelTwoIds);

	List<EvaluationTypeCourse> findAllCV(Long batchId, List<Long> planIds, List<Long> courseIds);

	List<NameValueModel> findAllCVByPlanALandCourse(Long cvId, Long batchId, Long planId, Long programId, List<Long> courseIds,
			String academicTerm, Boolean criteria, Long rankId, Long rankSubTypeId, Long methodId, Long mCVId, Long sectionId, List<Long> admissionIds);

	List<EvaluationTypeCourse> findAllByCVAndSectionIds(Long programId, List<Long> courseIds, Long batchId);

	List<NameValueModel> findAllCVByBatchALandCourse(Long cvId, Long batchId, Long planId, Long methodId, List<Long> courseIds,
			String academicTerm);

	List<NameValueModel> findAllCVByCourseId(Long batchId, Long cvId, Long programId, List<Long> courseIds,
			String academicTerm);

	/**
	 * Returns a boxed Long count, so unboxing a null result into long would throw.
	 */
	Long findAllRowCountByCriteria(Long batchId, List<Long> planIds, String academicTerm, Boolean criteria);

	List<EvaluationTypeCourse> findByCriteria(Long programId, Long batchId, Long methodId, Long cvId);

	List<NameValueModel> findAllSections(Long av, Long sys);

	/**
	 * Returns void, so callers get no count of the records affected for the planId.
	 */
	void deleteEvaluationTypeCourseByPlanId(Long planId);

	List<ExamEventLoaderModel> downloadAssessmentEventConfig(Long batchId, List<Long> methodIds, Long planId,
			Long typeId, Long mixedMarkId, Long levelTwoId, Long methodLevelId, Long methodLevelTypeId, Boolean criteria,
			Long programId);

	/**
	 * isAllCatalogOptionSelected is a Boolean wrapper, and the result is only Long ids rather than
	 * entities.
	 */
	List<Long> findAllEvaluationPlanByPeriod(Long programId, Long batchId, Long periodId, List<Long> studentIds,
			Boolean isAllCatalogOptionSelected, Long id, Long mixedMarkId);

	List<NameValueModel> whetherCourseVariantMappedByPlan(Set<Long> batchId);

	List<NameValueModel> findAllCourseVariantForGrid(List<Long> methodIds, Set<Long> levelIds, List<Long> mixedMarkId);

	List<StudentEventMappingModel> findDetailsByPlanIds(Set<Long> planIds);

	List<NameValueModel> findAllByBatchAndLocation(List<Long> programIds, Long batchId, String academicTerms);

	/**
	 * This and the next three finders share one shape: a single Long id in, and a List of Long ids
	 * out, each keyed by a different id.
	 */
	List<Long> findAllTypeCourseIdByEventId(Long eventId);

	List<Long> findAllTypeCourseIdByTypeId(Long typeId);

	List<Long> findAllTypeCourseIdBySubTypeId(Long subTypeId);

	List<Long> findAllTypeCourseIdByMethodId(Long methodId);

	List<NameValueModel> findAllPrograms(Long batchId, String academicTerm, Long moduleId, List<Long> courseIds);

	NameValueModel findEvaluationPlanBycourseVariant(List<Long> courseIds);

	/**
	 * The capitalised sibling of findEvalTypeCourseByVarientAndSectionId below. This one takes
	 * single Longs and returns one entity, while that one takes Collections and returns a list.
	 */
	EvaluationTypeCourse FindEvalTypeCourseByVarientAndSectionId(Long cvId, Long sectionId, Long batchId);

	List<EvaluationTypeCourseModel> getAllMappedCourseVariant(Long planId, List<Long> courseIds,
			DataListCriteria dataListCriteria);

	List<NameValueModel> findAllCourseVariantForGridEvaluation(List<Long> methodIds, List<Long> sectionIds);

	EvaluationTypeCourse FindEvalTypeCourseByVarientAndSectionIdAndParamId(Long cvId, Long sectionId, Long serviceCadreId, Long paramId, Long courseId);

	/**
	 * Despite its entity-style name, this returns a Long, not an EvaluationTypeCourse.
	 */
	Long FindEvalTypeCourseByVarientSectionIdAndPlanId(Long planId, Long levelSubTypeId, Long cvId);
	
	/**
	 * The batch appears twice, as a Long batchId and as a String loginBatchId, and rows come back
	 * as WSNameValueModel.
	 */
	List<WSNameValueModel> findAllDynamicSchemePrograms(Long batchId, Long periodId, Long courseId, String loginBatchId);

	List<NameValueModel> findAllMappedCourseByPlanId(Long planId, String cvIds);

	List<WSNameValueModel> findAllCVByCourseIds(Long periodId, Long batchId, Long levelSubTypeId,
			List<Long> courseIds, String loginBatchId);
	
	/**
	 * Takes the same filters as findAllCVByCourseIds plus courseVariantIds, but returns
	 * WSNameValue rather than WSNameValueModel.
	 */
	List<WSNameValue> findProgramsByCourseIdsAndCVIds(Long periodId, Long batchId, Long levelSubTypeId, List<Long> courseIds, List<Long> courseVariantIds, String loginBatchId);
	/**
	 * Each of cvId, sectionId and planId is a Collection despite its singular name, so callers may
	 * pass a List or a Set.
	 */
	List<EvaluationTypeCourse> findEvalTypeCourseByVarientAndSectionId(Collection<Long> cvId, Collection<Long> sectionId, Collection<Long> planId);

	List<NameValueModel> findAllCVByAcademicTermAndPlanAndCourse(Long planId, Long programId, Long batchId, String pgId,
			Boolean criteria, Long sectionId, Long courseId, Long cvId, Long methodId, Long methodLevelTypeId);

	List<NameValueModel> findAllCvByPlanALandCoursePlmm(Long cvId, Long batchId, List<Long> courseIds, Long planId, Long methodId,
			Long academicTermId, String academicTerm, Long programId);

	List<NameValueModel> findAllCoursesForPlmm(Long batchId,Long serviceCadreId,Long planId,Long programId,Long methodId,Long mCVId, String academicTerm);

	List<NameValueModel> findCourseForRoomAllocation(EvaluationPlanDetailsModel evaluationPlanDetailsModel);
	
	/**
	 * The two-Collection overload. It accepts Lists or Sets and returns entities, like the
	 * four-argument form above.
	 */
	List<EvaluationTypeCourse> findAllCourseVariantsForRankCalculation(Collection<Long> serviceCadreId, Collection<Long> sectionIds);

	/**
	 * Returns a boxed Long count, filtered by organisation, batch, program and section lists, plus
	 * facultyId, methodId and mCvId.
	 */
	Long findCourseEnrollmentCount(Long organizationId, Long batchId, List<Long> programIds, List<Long> sectionIds,
			Long facultyId,Long methodId,Long mCvId);

	List<NameValueModel> findCoursesForNonConcession(List<Long> academicTermIds);

	List<NameValueModel> findCourseForRoomAllocationByEvaluationPlanIdWithConductedDate(EvaluationPlanDetailsModel model);

	Long findEvaluationTypeCourseByCVAndPeriod(Long methodId, Long admissionId);

	List<NameValueModel> findAllMappedCourseByPlan(Long planId, Long paramId, Collection<Long> programId,
			String courseIds);

	List<NameValueModel> findAllMappedCourseVariantByPlan(Long planId, Long paramId, Collection<Long> programId,
			String courseIds, Long sectionId);

	List<Long> findAllAssessmentSchemesByPeriods(Long batchId, Long periodId, List<Long> assessmentIds);
	
	/**
	 * Same four-Set signature as findByAllCriteria in EvaluationSequenceRankDAO, but returns
	 * EvaluationTypeCourse entities.
	 */
	List<EvaluationTypeCourse> findByCriterias(Set<Long> programIds, Set<Long> batchIds,Set<Long> variantIds, Set<Long> admissionsIds);

	List<EvaluationTypeCourse> findEvaluationTypeCourseForLegacy(Collection<String> academicTerms, Collection<Long> courseIds, Collection<Long> sectionIds);

	/**
	 * Returns a primitive boolean, so the answer is always true or false and never null.
	 */
	boolean hasEvaluationTypeCourseMapping(Long variantId, Long levelTwoId, Long levelThreeId, Long levelId);

	/**
	 * Its filters arrive bundled in one AssessmentSchedulesModel rather than as separate ids.
	 */
	List<NameValueModel> findAssessmentDetailsByProgramBatchTerm(AssessmentSchedulesModel model);

	
	
}
