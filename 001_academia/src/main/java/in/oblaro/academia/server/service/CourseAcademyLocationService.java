/*
 * Service contract for CourseAcademyLocation entities, looked up by course id, academy location id
 * or id list, batch id and assigned faculty. Results come back as entities, NameValueModel or
 * WSNameValue pairs, or raw Maps. Its own create and delete declare the checked
 * AcademiaApplicationException, so callers of those two methods must handle it.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.CourseAcademyLocation;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface CourseAcademyLocationService extends GenericService<CourseAcademyLocation> {
	public List<CourseAcademyLocation> findAllByCourseId(Long courseId);

	public CourseAcademyLocation findByCourseIdAcademyLocationId(Long feeCategoryId, Long academyLocationId);

	public List<CourseAcademyLocation> findAllCoursesFromAcademyLocation(DataListCriteria dataListCriteria,
			Long academyLocationId, String courseCategoryGroupId, String courseCategory);

	/**
	 * First form of the overloaded findByAcademyLocation. It takes location and course id lists
	 * plus a reference table name and id, while the other form takes a single location id and an
	 * includeAllStatus string.
	 */
	public List<CourseAcademyLocation> findByAcademyLocation(List<Long> academyLocationId, String refTableName,
			Long refTableId, List<Long> courseIds);

	public Long create(CourseAcademyLocation courseAcademyLocation) throws AcademiaApplicationException;

	public void delete(CourseAcademyLocation courseAcademylocation) throws AcademiaApplicationException;

	/**
	 * Returns raw Maps, so callers read values by key. The only difference from
	 * findAllActiveCourseByAcademyLocationIds is the extra budgetPlanId parameter.
	 */
	public List<Map> findAllActiveCourseByAcademyLocation(List<Long> academyLocationIds, String status, String include,
			Long budgetPlanId);

	public List<CourseAcademyLocation> findByAcademyLocation(Long academyLocationId, String includeAllStatus);
	
	public List<Map> findAllActiveCourseByAcademyLocationIds(List<Long> academyLocationIds, String status, String include);

	/**
	 * Adds a faculty id, a course academy location id and a batch id to the location, status and
	 * include filters.
	 */
	public List<Map> findAllActiveCourseByAssignedFacultyId(List<Long> academyLocationIds, Long facultyId, String status, String include, Long courseAcademyLocationId, Long batchId);

	public List<NameValueModel> findCourses(List<Long> academyLocationIds);

	public List<WSNameValue> findByAcademyLocationIdForExamRemark(List<Long> academyLocationId, String refTableName, Long refTableId);

	public List<CourseAcademyLocation> findByAcademyLocationWithCourse(List<Long> academyLocationId, String refTableName, List<Long> courseIds);

	/**
	 * Takes its ids as one String rather than a list, unlike the other lookups here.
	 */
	List<WSNameValue> findAllActiveCourseByBatchIds(String locationIds, String status);

	public List<CourseAcademyLocation> findCourseByAcademyLocation(Long batchId);

	/**
	 * Accepts any Collection of ids, not only a List, and returns WSNameValue pairs instead of
	 * entities.
	 */
	public List<WSNameValue> findByAcademyLocationOptimized(Collection<Long> academyLocationId, String refTableName, Long refTableId, Collection<Long> courseIds);

}
