/*
 * Reads the medication rows linked to one applicant health record, either as distinct ids or as
 * entities with the health record and medication lookup joined in. Both methods filter on the same
 * health foreign key, so the two lists cover the same rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantHealthMedicationDAO;
import in.oblaro.academia.server.entity.ApplicantHealthMedication;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantHealthMedicationDAO")
public class ApplicantHealthMedicationDAOImpl extends GenericDAOImpl<ApplicantHealthMedication, Long>implements ApplicantHealthMedicationDAO {

	public ApplicantHealthMedicationDAOImpl() {
		super(ApplicantHealthMedication.class);
	}

	@Override
	public List<Long> findIdListByHealthId(final Long healthId) {
		final Criteria criteria = getCriteria(ApplicantHealthMedication.class);
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		// The distinct id projection makes the list hold Long ids rather than entities, each id
		// once.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "medicationId");
		return criteria.list();
	}

	@Override
	public List<ApplicantHealthMedication> findAllByHealthId(final Long healthId) {
		final Criteria criteria = getCriteria(ApplicantHealthMedication.class);
		// Outer joins keep link rows whose medication reference is null, so none are dropped from
		// the result.
		criteria.createAlias("applicantHealth", "applicantHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medication", "medication", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		return criteria.list();
	}
}
