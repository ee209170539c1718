/*
 * Reads learning-difficulty link rows of one student health record through Hibernate Criteria,
 * inheriting generic persistence from GenericDAOImpl bound to StudentHealthLearningDifficulties.
 * Callers can fetch just the ids of a record's rows, or the full rows with their health record and
 * learning difficulty joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentHealthLearningDifficultiesDAO;
import in.oblaro.academia.server.entity.StudentHealthLearningDifficulties;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studentHealthLearningDifficultiesDAO")
public class StudentHealthLearningDifficultiesDAOImpl extends GenericDAOImpl<StudentHealthLearningDifficulties, Long>
		implements StudentHealthLearningDifficultiesDAO {
	public StudentHealthLearningDifficultiesDAOImpl() {
		super(StudentHealthLearningDifficulties.class);
	}

	/**
	 * Returns the distinct ids of rows whose studentHealth id equals healthId, as Longs, or an
	 * empty list when none match.
	 */
	@Override
	public List<Long> findIdListByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(StudentHealthLearningDifficulties.class);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "learningDifficultiesId");
		return criteria.list();
	}

	@Override
	public List<StudentHealthLearningDifficulties> findAllByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(StudentHealthLearningDifficulties.class);
		// The left outer joins keep a row in the result even when its learning difficulty
		// reference is empty.
		criteria.createAlias("studentHealth", "studentHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("learningDifficulties", "learningDifficulties", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		return criteria.list();
	}

}
