/*
 * Reads medication link rows of one student health record through Hibernate Criteria, inheriting
 * generic persistence from GenericDAOImpl bound to StudentHealthMedication. Callers can fetch just
 * the ids of a record's rows, or the full rows with their health record and medication joined.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.StudentHealthMedicationDAO;
import in.oblaro.academia.server.entity.StudentHealthMedication;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "studentHealthMedicationDAO")
public class StudentHealthMedicationDAOImpl extends GenericDAOImpl<StudentHealthMedication, Long>
		implements StudentHealthMedicationDAO {
	public StudentHealthMedicationDAOImpl() {
		super(StudentHealthMedication.class);
	}

	/**
	 * Returns the distinct ids of rows whose studentHealth id equals healthId, as Longs, or an
	 * empty list when none match.
	 */
	@Override
	public List<Long> findIdListByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(StudentHealthMedication.class);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "medicationId");
		return criteria.list();
	}

	@Override
	public List<StudentHealthMedication> findAllByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(StudentHealthMedication.class);
		// The left outer joins keep a row even when its medication reference is empty.
		criteria.createAlias("studentHealth", "studentHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medication", "medication", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("studentHealth.id", healthId));
		return criteria.list();
	}

}
