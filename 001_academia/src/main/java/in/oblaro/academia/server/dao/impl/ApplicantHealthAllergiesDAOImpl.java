/*
 * Reads the allergy rows linked to one applicant health record, either as bare ids or as whole
 * entities with the health record and allergy lookup joined in. Both queries filter on the same
 * health foreign key.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantHealthAllergiesDAO;
import in.oblaro.academia.server.entity.ApplicantHealthAllergies;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantHealthAllergiesDAO")
public class ApplicantHealthAllergiesDAOImpl extends GenericDAOImpl<ApplicantHealthAllergies, Long> implements ApplicantHealthAllergiesDAO {

	public ApplicantHealthAllergiesDAOImpl() {
		super(ApplicantHealthAllergies.class);
	}

	@Override
	public List<Long> findIdListByHealthId(Long healthId) {
		final Criteria criteria = getCriteria(ApplicantHealthAllergies.class);
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		// The distinct id projection makes the list hold Long ids rather than entities, each id
		// once.
		criteria.setProjection(Projections.distinct(Projections.property("id")));
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("id", "allergiesId");
		return criteria.list();
	}

	@Override
	public List<ApplicantHealthAllergies> findAllByHealthId(final Long healthId) {
		final Criteria criteria = getCriteria(ApplicantHealthAllergies.class);
		// Outer joins keep rows whose allergy reference is null, so the list size equals the
		// number of link rows for that health record.
		criteria.createAlias("applicantHealth", "applicantHealth", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("allergies", "allergies", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("applicantHealth.id", healthId));
		return criteria.list();
	}

}
