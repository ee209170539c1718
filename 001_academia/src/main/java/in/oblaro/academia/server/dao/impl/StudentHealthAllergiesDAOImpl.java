/*
 * Reads allergy link rows that belong to one student health record through Hibernate Criteria
 * queries, inheriting its generic persistence operations from GenericDAOImpl bound to
 * StudentHealthAllergies with Long keys. One query returns only the distinct row ids, and the
 * other returns the full rows with their health record and allergy joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentHealthAllergiesDAO;
import in.oblaro.academia.server.entity.StudentHealthAllergies;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studentHealthAllergiesDAO")
public class StudentHealthAllergiesDAOImpl extends GenericDAOImpl<StudentHealthAllergies, Long>
		implements StudentHealthAllergiesDAO {
	public StudentHealthAllergiesDAOImpl() {
		super(StudentHealthAllergies.class);
	}

	/**
	 * Projects only the distinct id column of rows whose studentHealth id equals healthId, so the
	 * result is a list of Long ids, and it is empty when nothing matches.
	 */
	@Override
	public List<Long> findIdListByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(StudentHealthAllergies.class);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "allergiesId");
		return criteria.list();
	}

	@Override
	public List<StudentHealthAllergies> findAllByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(StudentHealthAllergies.class);
		criteria.createAlias("studentHealth", "studentHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allergies", "allergies", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		return criteria.list();
	}

}
