/*
 * Registers a Spring service for StudentCourseDeEnrollmentForEvent entities that adds no methods
 * of its own. Every operation it offers comes from GenericServiceImpl, working through the DAO
 * returned by getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.StudentCourseDeEnrollmentForEventDAO;
import in.oblaro.academia.server.entity.StudentCourseDeEnrollmentForEvent;
import in.oblaro.academia.server.service.StudentCourseDeEnrollmentForEventService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("studentCourseDeEnrollmentForEventService")
public class StudentCourseDeEnrollmentForEventServiceImpl extends GenericServiceImpl<StudentCourseDeEnrollmentForEvent>
		implements StudentCourseDeEnrollmentForEventService {

	StudentCourseDeEnrollmentForEventServiceImpl() {
	}
	
	@Autowired
	private StudentCourseDeEnrollmentForEventDAO studentCourseDeEnrollmentForEventDAO;

	/**
	 * Supplies the injected DAO so the inherited operations act on this entity.
	 */
	@Override
	public GenericDAO<StudentCourseDeEnrollmentForEvent,Long> getBaseDAO() {
		return studentCourseDeEnrollmentForEventDAO;
	}
}
