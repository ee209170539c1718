/*
 * Reads quotas, mostly filtered by quota type and ordered by displayOrder. The listing method
 * pages over quota ids first and then loads those quotas with their validities. Its result matches
 * the count method because both apply the same quota type and code filters.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QuotaDAO;
import in.oblaro.academia.server.entity.Quota;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;

@Repository("quotaDAO")
public class QuotaDAOImpl extends GenericDAOImpl<Quota, Long> implements QuotaDAO {

	public QuotaDAOImpl() {
		super(Quota.class);
	}
	
	@Override
	public Quota findById(Long id) {
		// Joins quotaType so that it is loaded with the quota; uniqueResult returns null when no
		// quota has this id.
		Criteria criteria = getCriteria(Quota.class);
		criteria.add(Restrictions.eq("id", id));
		criteria.createAlias("quotaType", "quotaType", JoinType.LEFT_OUTER_JOIN);
		return (Quota)criteria.uniqueResult();
		
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Quota> findByPrimaryKeyList(Set<Long> quotas) {
		Criteria criteria = getCriteria(Quota.class);
		criteria.add(Restrictions.in("id",quotas));
		return criteria.list();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Quota> findByCriteria(String searchText, DataListCriteria dataListCriteria,Long quotaTypeId) {
		// Search is a case-insensitive substring match on code, e.g. "gen" matches "GEN-A" and
		// "OBC-GEN".
		Criteria criteria = getCriteria(Quota.class);	
		criteria.add(Restrictions.eq("quotaType.id", quotaTypeId));
		// The quotaValidities join multiplies rows, so a quota with three validities yields three
		// rows; for that reason this criteria is not paged itself.
		criteria.createAlias("quotaValidities", "quotaValidities", JoinType.LEFT_OUTER_JOIN);
		if(searchText != null) {
			criteria.add(Restrictions.ilike("code", "%" + searchText + "%"));

		}
		criteria.addOrder(Order.asc("displayOrder"));
		// The page is taken over quota ids alone, so the limit counts quotas rather than joined rows.
		Criteria pageCriteria = getCriteria(Quota.class);
		pageCriteria.add(Restrictions.eq("quotaType.id", quotaTypeId));
		if(searchText != null) {
			pageCriteria.add(Restrictions.ilike("code", "%" + searchText + "%"));
		}
		pageCriteria.addOrder(Order.asc("displayOrder"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, pageCriteria);
		pageCriteria.setProjection(Projections.id());
		List<Long> pageIds = pageCriteria.list();
		// Returning early also avoids an IN clause with an empty list.
		if(pageIds.isEmpty()) {
			return new ArrayList<Quota>();
		}
		criteria.add(Restrictions.in("id", pageIds));
		// Collapses the joined rows back into one Quota per id.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		List<Quota> quotas = criteria.list();
		// Results are put back in pageIds order through the map, so the page keeps the order the
		// id query produced.
		Map<Long, Quota> quotasById = new HashMap<Long, Quota>();
		for(Quota quota : quotas) {
			quotasById.put(quota.getId(), quota);
		}
		List<Quota> page = new ArrayList<Quota>(pageIds.size());
		for(Long pageId : pageIds) {
			page.add(quotasById.get(pageId));
		}
		return page;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long findTotalQuotaCount(String searchText,Long quotaTypeId) {
		// Uses the same quotaType and code filters as findByCriteria, so it gives the total that
		// matches its pages.
		Criteria criteria = getCriteria(Quota.class);
		criteria.add(Restrictions.eq("quotaType.id", quotaTypeId));

		if(searchText != null) {
			criteria.add(Restrictions.ilike("code", "%" + searchText + "%"));
		}

		 Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult())
				  .intValue();  
		return  (long)totalRecord;
		
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Quota> findByQuotaType(Long quotaTypeId) {
		Criteria criteria=getCriteria(Quota.class);
		criteria.add(Restrictions.eq("quotaType.id", quotaTypeId));
		criteria.addOrder(Order.asc("displayOrder"));

		return criteria.list();
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long findMaxDisplayOrder(Long quotaTypeId) {
		// SQL MAX over no rows yields null, so this returns null when the quota type has no
		// quotas.
		Criteria criteria=getCriteria(Quota.class);
		criteria.add(Restrictions.eq("quotaType.id", quotaTypeId));
		criteria.setProjection(Projections.max("displayOrder"));

		return (Long) criteria.uniqueResult();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<Quota> findAllActiveQuotaByQuotaTypes(Set<Long> quotaTypeIds) {
		// Throws IllegalArgumentException for a null or empty set before any query is built.
		Assert.notEmpty(quotaTypeIds);
		
		Criteria criteria = getCriteria(Quota.class);
		criteria.add(Restrictions.in("quotaType.id", quotaTypeIds));

		return criteria.list();
	}
}
