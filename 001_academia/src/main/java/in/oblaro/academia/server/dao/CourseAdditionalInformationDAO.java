/*
 * Declares a single CourseAdditionalInformation lookup by course id on top of GenericDAO with Long
 * keys.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseAdditionalInformation;

public interface CourseAdditionalInformationDAO extends GenericDAO<CourseAdditionalInformation, Long> {

	CourseAdditionalInformation findByCourseId(Long courseId);

}
