/*
 * Main contract for LessonPlan over GenericDAO and Long. Grid queries filter by many optional ids
 * together with DataListCriteria. Lookups return WSNameValue pairs for terms, unit tiles,
 * durations, topics and courses. Report methods return LessonPlanReportModel projections. The two
 * status updates act on a list of lesson plan ids in one call. Other finders load exam, resit and
 * objective data for a single plan.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.CourseDescOtherExamDetailModel;
import in.oblaro.academia.common.model.CourseDescResitModel;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.LessonPlanReportModel;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.LessonPlan;
import in.oblaro.academia.server.entity.LessonPlanObjective;
import in.oblaro.academia.server.model.LessonPlanGridModel;

import java.util.List;

public interface LessonPlanDAO extends GenericDAO<LessonPlan, Long>{

	/**
	 * Takes fourteen arguments, most of them Long ids of one type, so the compiler cannot catch
	 * swapped positions and callers must keep the declared order.
	 */
	List<LessonPlanGridModel> gridData(Long programId,Long academicTermId, Long batchId,Long courseId, Long staffId, Long academyId, String name,
			String description, Long requestRoleId, Long locationId, Long periodId, List<Long> linkedRolesId, DataListCriteria dataListCriteria, Long moduleId);

	List<WSNameValue> lessonPlanTerms(Long courseId, String searchText, Long periodId);

	List<WSNameValue> lessonPlanUnitTiles(Long termId, String viewBy, Long periodId);

	List<WSNameValue> lessonPlanDurations();

	List<WSNameValue> lessonPlanTopics(Long unitTileId, String viewBy, Long periodId);

	/**
	 * Overrides the create inherited from GenericDAO and returns a Long.
	 */
	@Override
	Long create(LessonPlan model);

	List<WSNameValue> findAllActiveCourseByLessonPlanId(List<Long> categories, Long courseId, String course, String searchText, Long staffId, Boolean activeStatus);

	List<LessonPlan> findLessonPlanByAcademicTerm(Long programId, Long courseId,Long academicTermId);

	LessonPlan lessonPlanFindById(Long id);

	List<LessonPlanReportModel> lessonPlanReport(Long lessonPlanId);

	/**
	 * Both flags apply to every id in the list. updaterId is taken here, but updatePublishStatus
	 * takes no updater argument.
	 */
	void updateValidateStatus(List<Long> lessonPlanId, Boolean validatedByCourdinator, Boolean validatedByCE, Long updaterId);

	void updatePublishStatus(List<Long> lessonPlanId, Boolean publishStatus, Boolean publishedByCE);

	/**
	 * Same parameters in the same order as gridData, plus a trailing alIds list.
	 */
	List<LessonPlanGridModel> gridDataByAL(Long programId, Long academicTermId, Long batchId, Long courseId,
			Long staffId, Long academyId, String name, String description, Long requestRoleId, Long locationId,
			Long periodId, List<Long> linkedRolesId, DataListCriteria criteria, Long moduleId,
			List<Long> alIds);

	List<LessonPlan> findLessonPlanByAcademicTermId(Long academicTermId, Boolean publishStatus, List<Long> courseIds);

	List<CourseDescOtherExamDetailModel> courseDetailsforExam(Long lessonPlanId);

	List<CourseDescResitModel> courseDetailsforResit(Long lessonPlanId);

	List<LessonPlanObjective> courseDetailsforObjective(Long lessonPlanId);

	List<LessonPlan> lessonPlanExcleReport(List<Long> lessonPlanId);

	List<LessonPlanReportModel> lessonPlanReportforMultiSelect(List<Long> lessonPlanId);

	/**
	 * Same first three arguments as lessonPlanUnitTiles, followed by academicTermId and programId.
	 */
	List<WSNameValue> lessonPlanUnitTilesWithAcademicTerm(Long termId, String viewBy, Long periodId,
			Long academicTermId, Long programId);

	List<LessonPlan> findLessonPlanByIds(List<Long> lessonPlanIds);

	List<LessonPlan> findLessonPlanByTermAcademyAndCourseId(Long academicTermId, Long academyId, Long courseId);


}
