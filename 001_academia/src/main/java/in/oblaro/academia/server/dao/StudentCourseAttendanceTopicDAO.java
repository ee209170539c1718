/*
 * Declares a data-access contract for StudentCourseAttendanceTopic records, adding one lookup that
 * takes a list of attendance ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentCourseAttendanceTopic;

import java.util.List;

public interface StudentCourseAttendanceTopicDAO extends GenericDAO<StudentCourseAttendanceTopic, Long> {

	public List<StudentCourseAttendanceTopic> findByAttendanceId(List<Long> scaIds);

}
