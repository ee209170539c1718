package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseReadingTopicDAO;
import in.oblaro.academia.server.entity.CourseReadingTopic;

import org.springframework.stereotype.Repository;

/**
 * Registered as bean "courseReadingTopicDAO"; all operations come from GenericDAOImpl for
 * CourseReadingTopic.
 */
@Repository("courseReadingTopicDAO")
public class CourseReadingTopicDAOImpl extends GenericDAOImpl<CourseReadingTopic, Long> implements CourseReadingTopicDAO {

	public CourseReadingTopicDAOImpl() {
		super(CourseReadingTopic.class);
	}
}
