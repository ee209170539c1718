/*
 * Declares data-access operations for EvaluationPlanCourses entities on top of GenericDAO with
 * Long keys, linking plans, courses, programs, academic ids and academy locations. Filters are
 * boxed Long, String and Boolean values or collections, so a caller can pass null for any of them.
 * The overloaded names findAllCourses and findAllCoursesByPlan differ in argument count and return
 * type, and the number of arguments picks the version.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSCodeValueModel;
import in.oblaro.academia.common.wsentity.WSEvaluationPlanCourses;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.EvaluationPlanCourses;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface EvaluationPlanCoursesDAO extends GenericDAO<EvaluationPlanCourses, Long> {

	/**
	 * gridTotalCount below takes the same five filters in the same order, without the
	 * DataListCriteria.
	 */
	public List<WSEvaluationPlanCourses> gridData(Long academicTermId, Long programId, List<Long> evalPlanIds,
			String name, DataListCriteria dataListCriteria, List<Long> alId);

	public List<EvaluationPlanCourses> FindByCourseAndPlanIds(List<Long> planIds, List<Long> courseIds);

	/**
	 * programId and AcademicId arrive as Strings beside a separate Long academicId, and the two
	 * academic names differ only in letter case.
	 */
	public List<NameValueModel> findAllPlans(String programId, String AcademicId, Long courseId, Long academicId,
			String queryString, Long academyLocationId, List<Long> planIdList, Long typeId, Boolean active,
			Boolean isRemark, Long evaluationLevelOne, Long evaluationLevelTwo, Long detailSequenceId,
			Long levelDetailId, Long evaluationType);

	public List<NameValueModel> findAllCoursesContainingInPlan(Long planId, List<Long> programIdList, String name);

	public List<EvaluationPlanCourses> findAllCourse(Long programId, List<Long> planIdList, List<Long> alIdList);

	public List<NameValueModel> findAllCourses(Long academicId, Long planId, List<Long> academyLocationIdList,
			String name, Long programId, Long planNumber, Long levelDetailType, Long evaluationLevelOne,
			Long evaluationLevelTwo, Long detailSequenceId, Boolean active, Set<Long> evalPlanIditerator);

	public Long gridTotalCount(Long academicTermId, Long programId, List<Long> evalPlanIds, String name,
			List<Long> alId);

	public void deleteEvaluationPlanCourseByEPId(Long evaluationPlanId);

	public List<WSCodeValueModel> findAllCoursesAndCourseGradeTypeByPlanId(Long programId, Long academicId,
			List<Long> alId, String name, Long planId, Long levelDetailType, Long evaluationType);

	public List<NameValueModel> findAllPlansByCourseId(Long planId, Long academicId, Long academyLocationId);

	public List<NameValueModel> findAllCourseForGrid(List<Long> alId, Set<Long> planId, List<Long> axademicId);

	public List<NameValueModel> findAllPlansByTypeCourseId(Long planId, Long academicId, Long academyLocationId);

	public List<EvaluationPlanCourses> findAllPlanCourseByPlanId(Long planId, Long academicId, Long academyLocationId);

	/**
	 * This three-argument overload of findAllCourses returns bare Long ids instead of
	 * NameValueModel rows, and takes a Set named axademicId.
	 */
	public List<Long> findAllCourses(Long courseId, List<Long> planIdList, Set<Long> axademicId);

	public WSNameValue findPrimaryCourseByPlanId(Long planId);

	public List<NameValueModel> findAllPlansByCourseIds(List<Long> planId, Long academicId, Long academyLocationId);

	public List<WSEvaluationPlanCourses> getMappedCourses(String name, Long academicId, List<Long> courseIds,
			DataListCriteria dataListCriteria, List<Long> alId);
	
	/**
	 * Unlike findPrimaryCourseByPlanId above, this takes an academicId besides the plan id; both
	 * return a single WSNameValue.
	 */
	public WSNameValue findPrimaryCourseByPlanIdNew(Long planId, Long academicId);

    public List<NameValueModel> findAllCoursesByPlan(Long planId, Long evauTypeId, Long program, Long alId, Long academicId, Long levelId, String queryString);

	/**
	 * This ten-argument overload of findAllCoursesByPlan starts with programId and ends with a
	 * Boolean isRemark, while the seven-argument version above starts with planId.
	 */
	public List<NameValueModel> findAllCoursesByPlan(
			Long programId, Long academyLocationId, String name, Long academicId,
			Long evaluationType, Long evalLevel1, Long evalLevel2,
			Long evalLevelSequence, Long evalLevelDetailType,
			Boolean isRemark);

	/**
	 * Takes a String academicId and a Long academicId2, and two Long program ids, programId and
	 * programId2.
	 */
	public List<NameValueModel> findAllPlansForPlmm(String academicId, Long programId, String name, Long academicId2,
			Long alId, Long evaluationType, Long programId2);

	/**
	 * Both arguments accept any Collection, so Lists and Sets both fit; the codes are Strings and
	 * the second collection holds Longs.
	 */
	public List<EvaluationPlanCourses> findAllCoursesForLegacy(
			Collection<String> legacyCoursesCodes,
			Collection<Long> list);
}
