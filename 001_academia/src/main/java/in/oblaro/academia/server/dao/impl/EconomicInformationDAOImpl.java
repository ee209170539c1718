/*
 * Reads EconomicInformation rows tied to a person, an applicant person or both, through Hibernate
 * Criteria queries. Each id filter is added through a left outer join alias, and only when that id
 * is non-null. Results are reduced to distinct root entities, and findAll is served from a Spring
 * cache after its first call.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.EconomicInformationDAO;
import in.oblaro.academia.server.entity.EconomicInformation;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Repository;

@Repository("economicInformationDAO")
public class EconomicInformationDAOImpl extends GenericDAOImpl<EconomicInformation, Long>
		implements EconomicInformationDAO {

	public EconomicInformationDAOImpl() {
		super(EconomicInformation.class);
	}

	@Override
	public List<EconomicInformation> gridData(DataListCriteria dataListCriteria, Long personId,
			Long applicantPersonId) {
		final Criteria criteria = getCriteria(EconomicInformation.class);

		// With both ids null no filter applies and every row is eligible; with both set, a row
		// must match both.
		if (personId != null) {
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("person.id", personId));
		}

		if (applicantPersonId != null) {
			criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		}

		if (dataListCriteria != null) {
			// The caller's DataListCriteria is applied only when one is given; with null, nothing
			// further is added here.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		// for result distinct
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return executeCriteria(criteria);
	}

	@Override
	public EconomicInformation findByPersonId(Long personId, Long applicantPersonId) {
		Criteria criteria = getCriteria(EconomicInformation.class);
		if (personId != null) {
			criteria.createAlias("person", "person", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("person.id", personId));
		}

		if (applicantPersonId != null) {
			criteria.createAlias("applicantPerson", "applicantPerson", JoinType.LEFT_OUTER_JOIN);
			criteria.add(Restrictions.eq("applicantPerson.id", applicantPersonId));
		}
		// for result distinct
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		// With both ids null this returns the first row of the table, and with several matches
		// only one of them is returned.
		return (EconomicInformation) criteria.setMaxResults(1).uniqueResult();
	}

	@Override
	@Cacheable(value = "findAllStaticCache", key = "'EconomicInformation'")
	public List<EconomicInformation> findAll() {
		final Criteria criteria = getCriteria(EconomicInformation.class);
		// for result distinct
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return executeCriteria(criteria);
	}
}
