/*
 * Spring service for course topic coverage status entities with no logic of its own. Through
 * getBaseDAO, it supplies the DAO registered as courseTopicCoverageStatusDAO to its generic base
 * class.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.CourseTopicCoverageStatusDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.CourseTopicCoverageStatus;
import in.oblaro.academia.server.service.CourseTopicCoverageStatusService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service("courseTopicCoverageStatusService")
public class CourseTopicCoverageStatusServiceImpl extends GenericServiceImpl<CourseTopicCoverageStatus>
		implements CourseTopicCoverageStatusService {

	@Autowired
	@Qualifier("courseTopicCoverageStatusDAO")
	private CourseTopicCoverageStatusDAO courseTopicCoverageStatusDAO;

	/**
	 * Package-private constructor; Spring creates the bean and then injects the DAO field.
	 */
	CourseTopicCoverageStatusServiceImpl() {
	}
	
	@Override
	public GenericDAO<CourseTopicCoverageStatus, Long> getBaseDAO() {
		return this.courseTopicCoverageStatusDAO;
	}

}
