/*
 * Service contract for CourseCategory entities, with a lookup by name, a per-academy list and
 * category pairs for given course ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CourseCategoryService extends GenericService<CourseCategory> {
	CourseCategory findCategory(String name);

	/**
	 * Returns Course entities, not categories, filtered by category, academy, orgIds and user
	 * location ids.
	 */
	List<Course> findCourseCategoryByAccesibleAl(Long categoryId, Long academyId, List<Long> orgIds,
			List<Long> userLocationIds);

	/**
	 * Takes the academy id as a String.
	 */
	List<CourseCategory> getAllCourseCategory(String academyId);

	List<NameValueModel> getCourseCategoryByCourseIds(List<Long> courseIds);
}
