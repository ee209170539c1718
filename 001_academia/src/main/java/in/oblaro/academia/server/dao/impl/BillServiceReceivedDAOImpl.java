/*
 * Reads services received on a bill: a single record by id, a list for one bill header with
 * optional paging, and that header's total record count for pairing with the paged list.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillServiceReceivedDAO;
import in.oblaro.academia.server.entity.BillServiceReceived;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("billServiceReceivedDAO")
public class BillServiceReceivedDAOImpl extends GenericDAOImpl<BillServiceReceived, Long> implements BillServiceReceivedDAO {

	public BillServiceReceivedDAOImpl() {
		super(BillServiceReceived.class);
	}

	/**
	 * Left joins the bill header and the received service so the record loads even when either is
	 * absent; null means no row has the id.
	 */
	@Override
	public BillServiceReceived findById(Long id) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceReceived", "serviceReceived",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (BillServiceReceived) criteria.uniqueResult();
	}

	/**
	 * Filters by bill header id, and a null dataListCriteria returns every matching record
	 * unpaged.
	 */
	@Override
	public List<BillServiceReceived> findByCriteria(DataListCriteria dataListCriteria, Long billHeaderId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("billHeader", "billHeader",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceReceived", "serviceReceived",JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return executeCriteria(criteria);
	}

	/**
	 * Gives the row count for the same bill header filter, ignoring paging, and returns it as a
	 * Long.
	 */
	@Override
	public Long findTotalRecordCount(Long billHeaderId) {		
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("billHeader.id", billHeaderId));
		return ((Number)criteria.setProjection(Projections.rowCount()).uniqueResult()).longValue();
	}

}
