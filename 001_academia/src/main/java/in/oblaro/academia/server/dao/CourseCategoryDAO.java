/*
 * Declares data access for CourseCategory entities with Long keys, adding lookups by code, by
 * location and by course ids to the GenericDAO contract.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.Course;
import in.oblaro.academia.server.entity.CourseCategory;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface CourseCategoryDAO extends GenericDAO<CourseCategory, Long> {

    CourseCategory findCategory(String catageoryCode);

    /**
     * Takes two single Long ids and two Long id lists, and returns Course entities rather than
     * categories.
     */
    List<Course> findCourseCategoryByAccesibleAl(Long accademyLocationId, Long userId, List<Long> intakeIds, List<Long> accessibleLocationIds);

    List<CourseCategory> getAllCourseCategory(String locationId);

    List<NameValueModel> getCourseCategoryByCourseIds(List<Long> courseIds);
}
