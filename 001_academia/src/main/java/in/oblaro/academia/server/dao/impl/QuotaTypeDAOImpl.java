/*
 * Reads quota types: paged lists and counts filtered by a code search, the highest display order,
 * lookups by id set, and the types linked to selection processes of given program batch seat
 * configurations. The listing and count methods share the same case-insensitive substring filter
 * on code, so the count matches the paged list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.QuotaTypeDao;
import in.oblaro.academia.server.entity.QuotaType;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.Query;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

@Repository("quotaTypeDao")
public class QuotaTypeDAOImpl extends GenericDAOImpl<QuotaType, Long> implements QuotaTypeDao{

	public QuotaTypeDAOImpl() {
		super(QuotaType.class);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<QuotaType> findByCriteria(String searchText, DataListCriteria dataListCriteria) {

		// With a null searchText all quota types are listed; paging is applied after ordering by
		// displayOrder.
		Criteria criteria = getCriteria(QuotaType.class);	
		if(searchText != null) {
			criteria.add(Restrictions.ilike("code", "%" + searchText + "%"));

		}
		criteria.addOrder(Order.asc("displayOrder"));
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		return criteria.list();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long findTotalQuotaTypeCount(String searchText) {
		Criteria criteria = getCriteria(QuotaType.class);
		if(searchText != null) {
			criteria.add(Restrictions.ilike("code", "%" + searchText + "%"));

		}
		Integer totalRecord = ((Number) 
				criteria.setProjection(Projections.rowCount()).uniqueResult())
				.intValue();  
		return (long)totalRecord;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long findMaxDisplayOrder() {
		// Returns null when no quota type exists, because MAX over no rows is null.
		Criteria criteria=getCriteria(QuotaType.class);
		criteria.setProjection(Projections.max("displayOrder"));

		return (Long) criteria.uniqueResult();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<QuotaType> findByPrimaryKeyList(Set<Long> quotaTypeIds) {
		
		// A null or empty set returns an empty list without querying.
		if(quotaTypeIds != null && quotaTypeIds.size() >= 1) {
			Criteria criteria = getCriteria(QuotaType.class);
			criteria.add(Restrictions.in("id", quotaTypeIds));
			return criteria.list();
		}else {
			return new ArrayList<>();
		}
		
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<QuotaType> findQuotaTypesByPBSConfigs(Set<Long> programBatchSeatConfigIds) {
		// notNull and then notEmpty both throw IllegalArgumentException, so a call always has at
		// least one id.
		Assert.notNull(programBatchSeatConfigIds);
		Assert.notEmpty(programBatchSeatConfigIds);
		
		// Builds HQL that returns the quota types linked through each selection process's
		// quota-type rows to the given seat configurations.
		StringBuffer buffer = new StringBuffer();
		buffer.append(" SELECT pspqt.quotaType ");
		buffer.append(" FROM ProgramSelectionProcess psp ");
		buffer.append(" INNER JOIN psp.programSelectionProcesQuotaTypes pspqt ");
		buffer.append(" INNER JOIN pspqt.quotaType ");
		buffer.append(" WHERE psp.programBatchSeatConfiguration.id IN ( ");
		// The ids are written into the query text joined by commas, e.g. {3, 7} gives "IN ( 3,7
		// )".
		buffer.append(StringUtils.collectionToCommaDelimitedString(programBatchSeatConfigIds)); 
		buffer.append(" ) ");
		Query query = getQueryObject(buffer.toString());
		
		return query.list();
	}

}
