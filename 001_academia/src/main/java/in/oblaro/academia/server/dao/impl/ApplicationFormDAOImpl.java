/*
 * Repository for ApplicationForm entities that answers three Hibernate criteria lookups: a count
 * of programs reached through a form's applications, a token existence check and a fetch by token.
 * Each method starts from a fresh criteria built by the base class, so no state is shared between
 * calls.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicationFormDAO;
import in.oblaro.academia.server.entity.ApplicationForm;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicationFormDAO")
public class ApplicationFormDAOImpl extends GenericIDGenDAOImpl<ApplicationForm, Long> implements ApplicationFormDAO {
	
	public ApplicationFormDAOImpl() {
		super(ApplicationForm.class);
	}

	/**
	 * Both inner joins drop forms that have no applications or no programs, so such a form counts
	 * 0. A form with two applications holding 3 and 1 programs counts 4.
	 */
	@Override
	public int countApplicationProgramsByFormId(long applicationFormId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("applications", "application", JoinType.INNER_JOIN);
		criteria.createAlias("application.applicationPrograms", "applicationPrograms", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("id", applicationFormId));
		return ((Number) (criteria.setProjection(Projections.rowCount()).uniqueResult())).intValue();
	}
	
	/**
	 * True when at least one form carries this token, false otherwise.
	 */
	@Override
	public boolean checkTokenIsAvailable(String token) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("token", token));
		Integer totalRecords = ((Number) (criteria.setProjection(Projections.rowCount()).uniqueResult())).intValue();
		if (totalRecords > 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * Returns the form holding this token, or null when none does.
	 */
	@Override
	public ApplicationForm getApplicationDetailsFromToken(String token) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("token", token));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ApplicationForm)criteria.uniqueResult();
	}

}
