/*
 * Reads medical-condition link rows of one student health record through Hibernate Criteria,
 * inheriting generic persistence from GenericDAOImpl bound to StudentHealthMedicalCondition.
 * Callers can fetch just the ids of a record's rows, or the full rows with their health record and
 * medical condition joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentHealthMedicalConditionDAO;
import in.oblaro.academia.server.entity.StudentHealthMedicalCondition;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studentHealthMedicalConditionDAO")
public class StudentHealthMedicalConditionDAOImpl extends GenericDAOImpl<StudentHealthMedicalCondition, Long>
		implements StudentHealthMedicalConditionDAO {
	public StudentHealthMedicalConditionDAOImpl() {
		super(StudentHealthMedicalCondition.class);
	}

	/**
	 * Returns the distinct ids of rows whose studentHealth id equals healthId, as Longs, or an
	 * empty list when none match.
	 */
	@Override
	public List<Long> findIdListByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(StudentHealthMedicalCondition.class);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "medicalConditionId");
		return criteria.list();
	}

	@Override
	public List<StudentHealthMedicalCondition> findAllByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(StudentHealthMedicalCondition.class);
		// The left outer joins keep a row even when its medical condition reference is empty.
		criteria.createAlias("studentHealth", "studentHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalCondition", "medicalCondition", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		return criteria.list();
	}

}
