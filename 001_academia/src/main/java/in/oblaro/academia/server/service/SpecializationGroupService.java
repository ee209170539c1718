/*
 * Declares the operations for SpecializationGroup entities on GenericService, linking groups to
 * course groups, courses and programs. The paged grid pairs findByCriteria with
 * findTotalSpecializationGroupCount for the same academy location. The remaining lookups go from a
 * group id to its course groups or courses, or from a program id to course ids or name-value
 * pairs.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseGroup;
import in.oblaro.academia.server.entity.SpecializationGroup;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface SpecializationGroupService extends GenericService<SpecializationGroup>  {

	public List<SpecializationGroup> findByCriteria(DataListCriteria criteria, Long academyLocationId);

	public Long findTotalSpecializationGroupCount(Long academyLocationId);

	public List<CourseGroup> findAssociatedCourseGroup(Long specializationGroupId);

	public List<Course> findAllCoursesOfSpecialization(Long specializationGroupId);

	public List<SpecializationGroup> findSpecializationBycourseGroup(Long courseGroupIds);

	/**
	 * Returns bare course ids as Long values rather than Course entities.
	 */
	public List<Long> findNonAssociatedCourses(Long programId);

	public List<Course> findSpecializedCoursesForEnrollment(Long specializationGroupId);

	public List<NameValueModel> findAssociatedCourseSpecialization(Long programId);

	List<CourseGroup> findAssociatedSpecializedCourseGroup(Long specializationGroupId);
}
