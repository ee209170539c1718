/*
 * Declares queries that link courses to course groups over GenericService for CourseGroupsCourse.
 * They return entity lists, id lists, a Set of ids, or report models that take a DataListCriteria.
 * Several methods map lists of course ids or group ids to lists of ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.CourseGroupsCourse;
import in.oblaro.academia.server.model.CourseCreditGradeModel;
import in.oblaro.academia.server.model.CourseGroupAssociateModel;

import java.util.List;
import java.util.Set;

public interface CourseGroupsCourseServcie extends GenericService<CourseGroupsCourse>{

	List<CourseGroupsCourse> findByCriteria(DataListCriteria searchCriteria, Long courseGroupId);

	public List<Long> findAllProgramCourses(Long programId);

	public List<CourseGroupsCourse> findCourseGroupCourseByCourseIdsAndCourseGroupIds(List<Long> courseIds, List<Long> courseGroupIds);

    List<CourseGroupsCourse> findDataByCriteria(Long courseGroupId);

	public List<Long> findCourseGroupCourseByCourseGroupIds(List<Long> courseGroupIds);

	List<Long> findAllcoursesProgramCourses(List<Long> courseIds);

    List<Long> findAllCourseIdsOfCourseGroup(List<Long> courseGroupIds);

    List<CourseGroupsCourse> findCourseOfCourseGroup(Long courseGroupId);

	List<CourseGroupsCourse> findByPrograms(List<Long> programTypeIds);

	/**
	 * Returns a Set, so duplicate ids cannot appear in the result, unlike the List returns
	 * elsewhere in this interface.
	 */
	Set<Long> findAllSpecializedCourses(Long programTypeId);
	List<CourseGroupAssociateModel> getCourseGroupAssciated(Long courseGroupId,Long programTypeId, DataListCriteria searchCriteria);
	List<CourseCreditGradeModel> getCourseCreditGrade(Long programGroupId,String courseGroupName,Long departmentName,Long programId,Long periodOrAttendanceTermId,Long batchType,Long schemeId,Long synchronizedFrom,DataListCriteria searchCriteria);

	/**
	 * includeDeleted is a boxed Boolean, so null is possible as a third value. The Integer count
	 * is boxed as well and may therefore be null.
	 */
	Integer mappedCoursesCount(Long courseGroupId, Boolean includeDeleted);

	CourseGroupsCourse findCourseGroupCourseByCourseIdAndGroupId(Long courseId, Long courseGroupId);

    /**
     * findCourseGroupCourseByCourseIdAndGroupId returns one entity, while this method takes the
     * same two ids and returns a list.
     */
    List<CourseGroupsCourse> findCourseGroupCourseByCourseId(Long courseId, Long courseGroupId);

    List<CourseGroupsCourse> findCourseGroupCourseByCourseGroupId(Long courseGroupId);
	Long getCountOfProgramCoursesByBatchId(Long batchId);
}
