/*
 * Spring repository that lists the EnquiryFormAdditionalSetup rows of one academy location through
 * a Hibernate Criteria query.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.EnquiryFormAdditionalSetupDao;
import in.oblaro.academia.server.entity.EnquiryFormAdditionalSetup;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("enquiryFormAdditionalSetupDao")
public class EnquiryFormAdditionalSetupDaoImpl extends GenericDAOImpl<EnquiryFormAdditionalSetup, Long> implements EnquiryFormAdditionalSetupDao {

	public EnquiryFormAdditionalSetupDaoImpl() {
		super(EnquiryFormAdditionalSetup.class);
	}

	/**
	 * Get enquiryFormAdditionalSetup by AcademyLocationId
	 */
	@Override
	public List<EnquiryFormAdditionalSetup> findByAcademyLocationId(Long academyLocationId) {
		// The join is outer, but the equality on academyLocation.id keeps only rows linked to the
		// given location. The distinct transformer folds any rows the join repeats, and the list
		// is read directly from criteria.list().
		Criteria criteria = getCriteria();

		criteria.createAlias("academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("academyLocation.id", academyLocationId));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return criteria.list();
	}

}
