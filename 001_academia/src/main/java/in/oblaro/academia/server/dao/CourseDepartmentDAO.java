/*
 * Declares the data-access contract for CourseDepartment records, adding to GenericDAO lookups
 * that take a rights id, location id lists, a course name or course id lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseDepartment;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseDepartmentDAO extends GenericDAO<CourseDepartment, Long> {

	/**
	 * Returns raw Map rows, so callers must cast the values they read.
	 */
	public List<Map> getAllCourseDepartment(Long departmentRightsId);

	public List<NameValueModel> getActiveUserALCourseDepartment(List<Long> alIdList, String courseName);

	public List<NameValueModel> getALCourseDepartment(List<Long> alIds);
	public List<Map> findCoursesDepartmentCount(List<Long> courseIds);
	public List<NameValueModel> getCourseDepartmentsByCourseIds(List<Long> courseIds);

}
