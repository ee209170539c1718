/*
 * Adds nothing beyond the GenericDAO operations for CourseAdditionalInformationStudent keyed by
 * Long.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.CourseAdditionalInformationStudent;

public interface CourseAdditionalInformationStudentDAO extends GenericDAO<CourseAdditionalInformationStudent, Long> {

}
