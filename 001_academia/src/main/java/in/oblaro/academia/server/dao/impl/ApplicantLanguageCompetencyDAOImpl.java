/*
 * Lists an applicant person's language competency records sorted ascending by their language's
 * item value, joining the person and the language with left outer joins.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.ApplicantLanguageCompetencyDAO;
import in.oblaro.academia.server.entity.ApplicantLanguageCompetency;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("applicantLanguageCompetencyDAO")
public class ApplicantLanguageCompetencyDAOImpl extends GenericDAOImpl<ApplicantLanguageCompetency,Long> implements ApplicantLanguageCompetencyDAO {

	public ApplicantLanguageCompetencyDAOImpl() {
		super(ApplicantLanguageCompetency.class);
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<ApplicantLanguageCompetency> findAllLanguageCompetency(final Long personId) {
		final Criteria criteria = getCriteria(ApplicantLanguageCompetency.class);
		criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("multiLanguage", "multiLanguage", JoinType.LEFT_OUTER_JOIN);
		// A null personId drops the filter, so competencies of all persons come back in the same
		// order.
		if(personId!=null) {
			criteria.add(Restrictions.eq("person.id", personId));
		}
		// Records with no language have a null item value, and where those land in the order
		// depends on the database.
		criteria.addOrder(Order.asc("multiLanguage.itemValue"));
		return executeCriteria(criteria);
	}
}
