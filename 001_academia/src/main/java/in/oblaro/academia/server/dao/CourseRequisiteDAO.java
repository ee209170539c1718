/*
 * Declares a GenericDAO for CourseRequisites with lookups by one course id or a list of course
 * ids, returning entities, NameValueModel rows or maps. It also declares a parameterless Long
 * check.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseRequisites;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseRequisiteDAO extends GenericDAO<CourseRequisites, Long> {

	List<CourseRequisites> getCourseRequisiteCriteriaByCourseId(Long courseId);

	List<NameValueModel> getCoRequisitesCourses(List<Long> courseId);

	/**
	 * Each element is a typed Map from String to Long, unlike the raw Maps returned by
	 * getDependentCoRequisitesCourses.
	 */
	List<Map<String, Long>> getPreRequisitesForCourseIdAndBatch(List<Long> courseId);

	List<Map<String, Long>> getCourseRequisiteCriteriaByCourseRequisite(Long courseId);

	List<CourseRequisites> getCourseRequisiteByCourseId(Long courseId, String code);
	
	List<Map> getDependentCoRequisitesCourses(Long courseId, List<Long> coRequisiteCourseIds);

	/**
	 * Takes no arguments and returns a boxed Long, which callers should check for null before
	 * unboxing.
	 */
	Long isCourseRequisiteCriteriaApplicable();
	
	List<CourseRequisites> fetchCourseRequisiteCriteriaByCourseId(Long courseId) ;
}
