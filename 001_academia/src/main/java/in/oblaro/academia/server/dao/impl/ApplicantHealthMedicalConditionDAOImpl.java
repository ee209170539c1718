/*
 * Reads the medical-condition rows linked to one applicant health record, either as distinct ids
 * or as entities with the health record and the condition lookup joined in. Both methods filter on
 * the same health foreign key, so the two lists describe the same set of rows.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantHealthMedicalConditionDAO;
import in.oblaro.academia.server.entity.ApplicantHealthMedicalCondition;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantHealthMedicalConditionDAO")
public class ApplicantHealthMedicalConditionDAOImpl extends GenericDAOImpl<ApplicantHealthMedicalCondition, Long> implements ApplicantHealthMedicalConditionDAO {

	public ApplicantHealthMedicalConditionDAOImpl() {
		super(ApplicantHealthMedicalCondition.class);
	}

	@Override
	public List<Long> findIdListByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(ApplicantHealthMedicalCondition.class);
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		// The distinct id projection makes the list hold Long ids rather than entities, each id
		// once.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "medicalConditionId");
		return criteria.list();
	}

	@Override
	public List<ApplicantHealthMedicalCondition> findAllByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(ApplicantHealthMedicalCondition.class);
		// Outer joins keep link rows whose condition reference is null, so none are dropped from
		// the result.
		criteria.createAlias("applicantHealth", "applicantHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("medicalCondition", "medicalCondition", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		return criteria.list();
	}

}
