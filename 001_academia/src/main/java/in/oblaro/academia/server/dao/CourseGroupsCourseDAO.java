/*
 * Declares the data-access contract for CourseGroupsCourse entities by extending GenericDAO with
 * CourseGroupsCourse and Long as type arguments. The methods take program, course, course-group,
 * period, batch or student ids, sometimes with a DataListCriteria. They return entities, Course
 * lists, Long id lists, counts or model rows. Every method returns a value and none is void, and
 * an implementing class supplies each query.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.model.CourseCreditGradeModel;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CourseGroupsCourseDAO extends GenericDAO<CourseGroupsCourse, Long> {

	List<CourseGroupsCourse> findByCriteria(DataListCriteria dataListCriteria, Long programId);

	List<Long> findAllProgramCourses(Long id);

	/**
	 * Both arguments are lists, so one call can cover many course ids and group ids. The form
	 * taking one course id and one group id returns a single CourseGroupsCourse instead of a list.
	 */
	List<CourseGroupsCourse> findCourseGroupCourseByCourseIdsAndCourseGroupIds(List<Long> courseId, List<Long> courseGroupId);
	
	List<Course> findAllCoursesOfProgramCourseGroups( Long programId);

	List<Long> findAllCourseIdsOfCourseGroup(List<Long> courseGroupIds);

	List<CourseGroupsCourse> findCourseOfCourseGroup(Long courseGroupId);

	List<CourseGroupsCourse> findByPrograms(List<Long> programIds);

	List<CourseGroupsCourse> findAllSpecializedCourses(Long programId);

	List<CourseGroupAssociateModel> getCourseGroupAssciated(Long programId, Long courseId, DataListCriteria dataListCriteria);

	/**
	 * Apart from the DataListCriteria, every parameter is a boxed Long or a String, so any of them
	 * can be passed as null at compile time. What a null does to the result is left to the
	 * implementation.
	 */
	List<CourseCreditGradeModel> getCourseCreditGrade(Long programId, String courseCode, Long courseId,
			Long courseGroupId, Long periodId, Long batchId, Long studentId,Long academicTermId, DataListCriteria dataListCriteria);

	/**
	 * The element type is a raw Map, so the compiler checks neither keys nor values, and callers
	 * must cast what they read.
	 */
	List<Map> findCourseGroupCourseCountByCourseIds(List<Long> Ids);

	/**
	 * Both the boxed Integer result and the boxed Boolean argument can be null, so a caller that
	 * unboxes the count should check it first.
	 */
	Integer mappedCoursesCount(Long courseGroupId, Boolean includeAll);

	CourseGroupsCourse findCourseGroupCourseByCourseIdAndGroupId(Long courseId, Long courseGroupId);

	List<CourseGroupsCourse> findCourseGroupCourseByCourseId(Long courseId, Long periodId);

	List<CourseGroupsCourse> findCourseGroupCourseByCourseGroupId(Long courseGroupId);

	List<NameValueModel> getCourseGroupForKCU(Long periodId);

	Long getCountOfProgramCoursesByBatchId(Long batchId);

	/**
	 * courseIds is a Set, so duplicate ids are already collapsed before the call. The period id is
	 * passed separately.
	 */
	List<NameValueModel> getCourseGroupByCourseIds(Set<Long> courseIds, Long periodId);

	List<Long> findCourseGroupCourseByCourseGroupIds(List<Long> specializationIds);

	List<CourseGroupsCourse> findDataByCriteria(Long courseGroupId);
}
