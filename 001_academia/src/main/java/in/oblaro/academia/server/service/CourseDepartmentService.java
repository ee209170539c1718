/*
 * Declares course department lookups on top of GenericService for CourseDepartment. They return
 * raw Map rows for a program or NameValueModel pairs for lists of course ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.CourseDepartment;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;
import java.util.Map;

public interface CourseDepartmentService extends GenericService<CourseDepartment>{

	List<Map> getAllCourseDepartment(Long programId);

    List<NameValueModel> getActiveUserALCourseDepartment(List<Long> courseIds, String email);

	List<NameValueModel> getALCourseDepartment(List<Long> courseIds);

	List<NameValueModel> getCourseDepartmentsByCourseIds(List<Long> courseId);
}
