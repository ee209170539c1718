/*
 * Looks up per-topic coverage status records for a course section through Hibernate Criteria.
 * getTopicStatus lists the status record id, topic id and status for each topic in scope. find
 * fetches the single record for a course, section and variant, optionally narrowed to one topic.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseTopicCoverageStatusDAO;
import in.oblaro.academia.server.entity.CourseTopicCoverageStatus;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * <code>CourseTopicCoverageStatusDAOImpl</code> Data Access Object implementation for
 * {@link CourseTopicCoverageStatus}
 * 
 */
@Repository("courseTopicCoverageStatusDAO")
public class CourseTopicCoverageStatusDAOImpl extends GenericDAOImpl<CourseTopicCoverageStatus, Long> implements
		CourseTopicCoverageStatusDAO {

	public CourseTopicCoverageStatusDAOImpl() {
		super(CourseTopicCoverageStatus.class);
	}

	@Override
	public List<Map> getTopicStatus(final Long courseId, final Long componentId, final Long sectionId) {
		final Criteria criteria = getCriteria(CourseTopicCoverageStatus.class);
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		// When a component is given, the rows narrow to that component's topics and courseId is
		// not used. Otherwise the course id scopes the rows. The section must match in either
		// case.
		if (componentId != null) {
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		} else {
			criteria.add(Restrictions.eq("course.id", courseId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		final Map<String, String> projections = new HashMap<>();
		projections.put("id", "courseTopicStatusId");
		projections.put("courseTopic.id", "courseTopicId");
		projections.put("status", "status");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public CourseTopicCoverageStatus find(final Long courseId, final Long sectionId, final Long variantId,
			final Long topicId) {
		final Criteria criteria = getCriteria(CourseTopicCoverageStatus.class);
		criteria.add(Restrictions.eq("course.id", courseId));
		criteria.add(Restrictions.eq("section.id", sectionId));
		criteria.add(Restrictions.eq("courseVariant.id", variantId));
		// With a null topicId, every topic of the course, section and variant matches.
		if (topicId != null) {
			criteria.add(Restrictions.eq("courseTopic.id", topicId));
		}
		// uniqueResult returns null when nothing matches. It throws Hibernate's
		// NonUniqueResultException when more than one record matches, which can happen with a null
		// topicId if several topics have a record.
		return (CourseTopicCoverageStatus) criteria.uniqueResult();
	}

}
