/*
 * Reads recorded topic coverage, meaning the minutes spent on each course topic in a section,
 * through Hibernate Criteria. Two overloads sum the minutes per topic, and one of them leaves out
 * a given faculty attendance. findTopicCoverage lists the coverage rows of a single attendance.
 * getCourseProgressData returns whole coverage entities filtered by date, course, section and
 * topic. Both sums pick their scope the same way: when a component id is given, it takes the place
 * of the course id.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.CourseTopicCoverageDAO;
import in.oblaro.academia.server.entity.CourseTopicCoverage;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("courseTopicCoverageDAO")
public class CourseTopicCoverageDAOImpl extends GenericDAOImpl<CourseTopicCoverage, Long> implements
		CourseTopicCoverageDAO {

	public CourseTopicCoverageDAOImpl() {
		super(CourseTopicCoverage.class);
	}

	@Override
	public List<Map> getTopicTimeSpent(final Long courseId, final Long componentId, final Long sectionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		// With no component, the rows are scoped to the course. With a component, they are scoped
		// to that component's topics, and courseId is not used. In either case the section must
		// also match.
		if (componentId == null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		} else {
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		ProjectionList projectionList = Projections.projectionList();
		// Rows are grouped by topic, so the result has one entry per topic with its minutes
		// summed. For example, rows of 20 and 25 minutes for one topic yield 45 under the alias
		// minuteSpent.
		projectionList.add(Projections.groupProperty("courseTopic.id"), "courseTopicId");
		projectionList.add(Projections.sum("minuteSpent"), "minuteSpent");
		Map<String, String> projections = new HashMap<String, String>();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	@Override
	public List<Map> getTopicTimeSpent(final Long courseId, final Long componentId, final Long sectionId,
			final Long attendanceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		if (componentId == null) {
			criteria.add(Restrictions.eq("course.id", courseId));
		} else {
			criteria.add(Restrictions.eq("courseTopic.courseComponent.id", componentId));
		}
		criteria.add(Restrictions.eq("section.id", sectionId));
		// Coverage recorded under the given attendance is excluded, so the per-topic total,
		// aliased totalMinuteSpent, covers only the other attendances.
		criteria.add(Restrictions.ne("facultyCourseAttendance.id", attendanceId));
		ProjectionList projectionList = Projections.projectionList();
		projectionList.add(Projections.groupProperty("courseTopic.id"), "courseTopicId");
		projectionList.add(Projections.sum("minuteSpent"), "totalMinuteSpent");
		Map<String, String> projections = new HashMap<String, String>();
		DAOUtil.createProjection(criteria, projections, projectionList);
		return criteria.list();
	}

	@Override
	public List<Map> findTopicCoverage(final Long attendanceId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseTopic", "courseTopic", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("facultyCourseAttendance.id", attendanceId));
		Map<String, String> projections = new HashMap<String, String>();
		projections.put("id", "courseTopicCoverageId");
		projections.put("courseTopic.id", "courseTopicId");
		projections.put("courseTopic.topicName", "topicName");
		projections.put("courseTopic.topicMinutes", "topicMinutes");
		projections.put("minuteSpent", "minuteSpent");
		DAOUtil.createProjection(criteria, projections);
		return criteria.list();
	}

	@Override
	public List<CourseTopicCoverage> getCourseProgressData(Date startDate, Date endDate, List<Long> course,
			List<Long> sections, List<Long> topic) {
		// A 0 in the topic list marks all topics and turns off the topic filter. The course,
		// section and topic lists must be non-null, because each one is read without a null check.
		Boolean allTopics = topic.contains(0L);
		Criteria criteria = getCriteria();
		criteria.createAlias("facultyCourseAttendance", "facultyCourseAttendance", JoinType.LEFT_OUTER_JOIN);
		if (startDate != null) {
			criteria.add(Restrictions.ge("date", startDate));
		}
		if (endDate != null) {
			criteria.add(Restrictions.le("date", endDate));
		}
		// An empty course or section list adds no filter. When the dates are present, they bound
		// the range inclusively at both ends.
		if (course.size() != 0) {
			criteria.add(Restrictions.in("course.id", course));
		}
		if (sections.size() != 0) {
			criteria.add(Restrictions.in("section.id", sections));
		}
		if (allTopics != true && topic.size() != 0) {
			criteria.add(Restrictions.in("courseTopic.id", topic));
		}
		// Keeps one instance per coverage entity in the returned list.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
