/*
 * Spring service for homework topic records. It wires in the named homework-topic DAO, returns it
 * from getBaseDAO for the GenericServiceImpl contract, and forwards the topic lookup by assignment
 * id to that DAO inside a read-only transaction.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseHomeWorkTopicDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseHomeWorkTopics;
import in.oblaro.academia.server.service.CourseHomeWorkTopicService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("courseHomeWorkTopicService")
public class CourseHomeWorkTopicServiceImpl extends GenericServiceImpl<CourseHomeWorkTopics> implements CourseHomeWorkTopicService {

	/**
	 * Spring fills this field by bean name after construction. It stays null in any instance
	 * created with new rather than by the container.
	 */
	@Autowired
	@Qualifier("courseHomeWorkTopicDAO")
	private CourseHomeWorkTopicDAO courseHomeWorkTopicDAO;

	CourseHomeWorkTopicServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<CourseHomeWorkTopics, Long> getBaseDAO() {
		return courseHomeWorkTopicDAO;
	}

	/**
	 * Joins the caller's transaction or opens a read-only one, and returns the DAO's list for the
	 * assignment id unchanged.
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<CourseHomeWorkTopics> getCourseHomeWorkTopics(Long courseHomeWorkAssignmentId) {
		return courseHomeWorkTopicDAO.getCourseHomeWorkTopics(courseHomeWorkAssignmentId);
	}	
}
