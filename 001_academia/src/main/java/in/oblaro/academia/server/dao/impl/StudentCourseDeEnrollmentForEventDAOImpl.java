/*
 * Registers the Spring repository bean for event de-enrollment records and passes their entity
 * class to GenericDAOImpl; it adds no queries of its own.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentCourseDeEnrollmentForEventDAO;
import in.oblaro.academia.server.entity.StudentCourseDeEnrollmentForEvent;

import org.springframework.stereotype.Repository;

/**
 * DAO for the StudentCourseDeEnrollmentForEvent table.
 */

@Repository("studentCourseDeEnrollmentForEventDAO")
public class StudentCourseDeEnrollmentForEventDAOImpl extends
		GenericDAOImpl<StudentCourseDeEnrollmentForEvent, Long> implements StudentCourseDeEnrollmentForEventDAO {

	public StudentCourseDeEnrollmentForEventDAOImpl() {
		super(StudentCourseDeEnrollmentForEvent.class);
	}
}
