/*
 * Searches, counts and lists refund reasons. The search and the count apply the same
 * case-insensitive prefix filter on reasonType, so a paged list and its total agree. Results are
 * ordered by reasonTitle.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.RefundReasonDAO;
import in.oblaro.academia.server.entity.RefundReason;
import in.oblaro.academia.server.exception.AcademiaApplicationException;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.springframework.stereotype.Repository;

/**
 * Refund Reason Spring Hibernate Implementation
 * 
 */
@SuppressWarnings("unchecked")
@Repository("refundReasonDAO")
public class RefundReasonDAOImpl extends GenericDAOImpl<RefundReason, Long> implements RefundReasonDAO {
	public RefundReasonDAOImpl() {
		super(RefundReason.class);
	}

	@Override
	public List<RefundReason> findRefundReason(String searchText, DataListCriteria dataListCriteria) {
		Criteria criteria = getCriteria(RefundReason.class);
		if (searchText != null) {
			// Appending % makes this a case-insensitive prefix match. For example, the text med
			// matches Medical but not Premed.
			criteria.add(Restrictions.ilike("reasonType", searchText + "%"));
		}
		criteria.addOrder(Order.asc("reasonTitle"));
		// Pagination is applied only when criteria are given; otherwise every match is returned.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	/**
	 * Count of refund reasons matching the search text
	 */
	@Override
	public Long findTotalRefundReasonCount(String searchText) {
		Criteria criteria = getCriteria(RefundReason.class);
		if (searchText != null) {
			// Prefix match on reasonType, the same as the search in findRefundReason.
			criteria.add(Restrictions.ilike("reasonType", searchText + "%"));
		}
		// The row count is read through Number as an int and then widened to the Long the
		// interface returns.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return totalRecord.longValue();
	}

	/**
	 * Fetches all refund reasons ordered by title
	 * 
	 */
	@Override
	public List<RefundReason> findAll() throws AcademiaApplicationException {
		Criteria criteria = getCriteria(RefundReason.class);
		// Returns every refund reason, sorted by title, with no filter or paging.
		criteria.addOrder(Order.asc("reasonTitle"));
		return criteria.list();
	}

}
