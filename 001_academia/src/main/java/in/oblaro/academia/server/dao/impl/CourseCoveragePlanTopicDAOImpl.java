/*
 * Registers the courseCoveragePlanTopicDAO repository bean for CourseCoveragePlanTopic entities.
 * It adds no queries, so every operation comes from GenericDAOImpl, bound to that entity class by
 * the constructor.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseCoveragePlanTopicDAO;
import in.oblaro.academia.server.entity.CourseCoveragePlanTopic;

import org.springframework.stereotype.Repository;

@Repository("courseCoveragePlanTopicDAO")
public class CourseCoveragePlanTopicDAOImpl extends GenericDAOImpl<CourseCoveragePlanTopic, Long> implements CourseCoveragePlanTopicDAO {

	public CourseCoveragePlanTopicDAOImpl() {
		super(CourseCoveragePlanTopic.class);
	}
}
