/*
 * Types GenericDAO to StudentCourseDeEnrollmentForEvent and Long, adding no methods of its own.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentCourseDeEnrollmentForEvent;

public interface StudentCourseDeEnrollmentForEventDAO extends GenericDAO<StudentCourseDeEnrollmentForEvent, Long> {

}
