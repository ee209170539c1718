/*
 * Spring service for course reading topics that adds nothing beyond the generic base. It only
 * injects the named topic DAO and returns it from getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseReadingTopicDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseReadingTopic;
import in.oblaro.academia.server.service.CourseReadingTopicService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("courseReadingTopicService")
public class CourseReadingTopicServiceImpl extends GenericServiceImpl<CourseReadingTopic>
		implements CourseReadingTopicService {

	/**
	 * Package-private and injected by bean name after construction.
	 */
	@Autowired
	@Qualifier("courseReadingTopicDAO")
	CourseReadingTopicDAO courseReadingTopicDAO;

	/**
	 * Empty package-private constructor, so only same-package code or the container can create
	 * instances.
	 */
	CourseReadingTopicServiceImpl() {

	}

	@Override
	public GenericDAO<CourseReadingTopic, Long> getBaseDAO() {

		return courseReadingTopicDAO;
	}
}
