/*
 * Queries DiscountMaster rows in four ways: a filtered, paged grid; by parent discount; by the
 * ApplicantStudentDiscountMaster links that point at one master; and by excluding a list of ids.
 * Each method builds its own Hibernate Criteria and runs it through the inherited executeCriteria.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.DiscountMasterDAO;
import in.oblaro.academia.server.entity.ApplicantStudentDiscountMaster;
import in.oblaro.academia.server.entity.DiscountMaster;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@SuppressWarnings("rawtypes")
@Repository("discountMasterDAO")
public class DiscountMasterDAOImpl extends GenericDAOImpl<DiscountMaster, Long> implements DiscountMasterDAO {


	public DiscountMasterDAOImpl() {
		super(DiscountMaster.class);
	}

	@Override
	public List<DiscountMaster> gridData(Long discountTypeId, Boolean percentage, Boolean fixed, Boolean standAlone, Boolean adhoc, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(DiscountMaster.class);
		criteria.createAlias("discountCurrency", "discountCurrency", JoinType.LEFT_OUTER_JOIN);
		// The id filter is ANDed directly onto the criteria, while the four flags are ORed
		// together inside this disjunction. For example, percentage=TRUE with adhoc=TRUE keeps
		// masters that are either percentage or adhoc. A null or FALSE flag adds nothing to the
		// disjunction.
		Disjunction or = Restrictions.disjunction();
		
		if(discountTypeId != null) {
			criteria.add(Restrictions.eq("id" , discountTypeId));
		}
		if(percentage != null && percentage.equals(Boolean.TRUE)) {
			or.add(Restrictions.eq("whetherPercentage", percentage));
		}
		if(fixed != null && fixed.equals(Boolean.TRUE)) {
			or.add(Restrictions.eq("whetherFixedAmount", fixed));
		}
		if(standAlone != null && standAlone.equals(Boolean.TRUE)) {
			or.add(Restrictions.eq("whetherStandAlone", standAlone));
		}
		if(adhoc != null && adhoc.equals(Boolean.TRUE)) {
			or.add(Restrictions.eq("whetherAdhoc", adhoc));
		}
		
		criteria.add(or);
		
		// Folds repeated DiscountMaster roots in the returned list into one each. Pagination is
		// set through DAOUtil only when a DataListCriteria is supplied; otherwise every match is
		// returned.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		
		
		return executeCriteria(criteria);
		
	}

	@Override
	public List<DiscountMaster> findByDiscountId(Long discountId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("discount", "discount", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("discount.id", discountId));
		return executeCriteria(criteria);
	}

	@Override
	public List<DiscountMaster> findDiscountMasterById(Long discountMasterId) {
		// Queries the link entity rather than DiscountMaster and projects its discountMaster
		// property. The list therefore holds one entry per link row that points at the given id:
		// it is empty when the master has no links and repeats the master once per link.
		Criteria criteria = getCriteria(ApplicantStudentDiscountMaster.class);
		criteria.createAlias("discountMaster", "discountMaster", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("discountMaster.id", discountMasterId));
		criteria.setProjection(Projections.property("discountMaster"));
		return executeCriteria(criteria);
	}

	@Override
	public List<DiscountMaster> findOtherThen(List<Long> discountMasterIds, Boolean isStandAlone ) {
		Criteria criteria = getCriteria();
		// Only an explicit FALSE limits the result to non-stand-alone masters. A null or TRUE
		// value leaves stand-alone masters in the result.
		if(isStandAlone != null && isStandAlone.equals(Boolean.FALSE))
			criteria.add(Restrictions.eq("whetherStandAlone", Boolean.FALSE));
		// Excludes every master whose id appears in discountMasterIds.
		criteria.add(Restrictions.not(Restrictions.in("id", discountMasterIds)));
		return executeCriteria(criteria);
	}
}
