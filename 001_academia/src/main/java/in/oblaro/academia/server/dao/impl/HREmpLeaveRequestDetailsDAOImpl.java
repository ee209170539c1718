/*
 * Reads leave request detail rows, either for one leave request or for all requests of one user,
 * joined through empLeaveRequest. Results are sorted by approverLevelId ascending and made
 * distinct per detail row.
 */
package in.oblaro.academia.server.dao.impl;

import in.oblaro.academia.server.dao.HREmpLeaveRequestDetailsDAO;
import in.oblaro.academia.server.entity.HREmpLeaveRequestDetails;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "hrEmpLeaveRequestDetailsDAO")
public class HREmpLeaveRequestDetailsDAOImpl extends GenericDAOImpl<HREmpLeaveRequestDetails, Long>
		implements HREmpLeaveRequestDetailsDAO {

	public HREmpLeaveRequestDetailsDAOImpl() {
		super(HREmpLeaveRequestDetails.class);
	}

	/**
	 * Returns the detail rows of a single request in ascending approver level order. Detail rows
	 * whose request is missing are dropped by the inner join.
	 */
	@Override
	public List<HREmpLeaveRequestDetails> gridData(Long requestId) {
		Criteria criteria = getCriteria(HREmpLeaveRequestDetails.class);
		criteria.createAlias("empLeaveRequest", "empLeaveRequest", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("empLeaveRequest.id", requestId));
		criteria.addOrder(Order.asc("approverLevelId"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

	/**
	 * Returns the detail rows of every request raised by the given user. Rows from different
	 * requests are mixed and sorted only by approver level.
	 */
	@Override
	public List<HREmpLeaveRequestDetails> getHREmpLeaveRequestDetails(Long requestUserId) {
		Criteria criteria = getCriteria(HREmpLeaveRequestDetails.class);
		criteria.createAlias("empLeaveRequest", "empLeaveRequest", JoinType.INNER_JOIN);
		criteria.createAlias("empLeaveRequest.requestUser", "requestUser", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("requestUser.id", requestUserId));
		criteria.addOrder(Order.asc("approverLevelId"));

		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return criteria.list();
	}

}
