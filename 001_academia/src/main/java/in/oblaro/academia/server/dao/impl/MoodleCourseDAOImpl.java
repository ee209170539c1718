/*
 * Finds MoodleCourse rows either by the linked course variant id or by academy location, with
 * criteria built on the generic base DAO.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.MoodleCourseDAO;
import in.oblaro.academia.server.entity.MoodleCourse;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

/**
 * DAO Impl class for {@link MoodleCourse}
 *
 */
@Repository("moodleCourseDAO")
public class MoodleCourseDAOImpl extends GenericDAOImpl<MoodleCourse, Long> implements MoodleCourseDAO {

	public MoodleCourseDAOImpl() {
		super(MoodleCourse.class);
	}

	@Override
	public MoodleCourse findMoodleCourseByAcademiaId(Long academiaCourseVariantId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("courseVariant.id", academiaCourseVariantId));
		// uniqueResult expects at most one Moodle course per course variant and returns null when
		// none exists.
		return (MoodleCourse) criteria.uniqueResult();
	}

	@Override
	public List<MoodleCourse> findCourseVariant(Long academyloactionId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("courseVariant", "courseVariant", JoinType.LEFT_OUTER_JOIN);
		// createAlias without a join type is an inner join, so only courses with an academy
		// location can match, whereas the left outer join on courseVariant keeps courses that lack
		// a variant.
		criteria.createAlias("academyLocation","academyLocation");
		criteria.add(Restrictions.eq("academyLocation.id", academyloactionId));
		return executeCriteria(criteria);
	}

}
