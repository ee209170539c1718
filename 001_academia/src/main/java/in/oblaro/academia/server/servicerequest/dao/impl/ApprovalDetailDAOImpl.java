/*
 * Queries approval details of a service request in three ways. The first is a list that can be
 * filtered by a prefix of the linked user's first name and paged. The second counts the matching
 * escalated approvals, and the third is an unfiltered list for one request. Each method builds a
 * fresh Criteria from the inherited generic DAO, so calls share no state.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ApprovalDetailDAO;
import in.oblaro.academia.server.servicerequest.entity.ApprovalDetail;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("approvalDetailDAO")
public class ApprovalDetailDAOImpl extends GenericDAOImpl<ApprovalDetail, Long> implements ApprovalDetailDAO {

	public ApprovalDetailDAOImpl() {
		super(ApprovalDetail.class);
	}

	@Override
	public List<ApprovalDetail> findAll(String searchText, DataListCriteria dataListCriteria, Long serviceRequestId) {
		// Left outer joins keep approval details whose related rows are missing, and the aliases
		// let the restrictions below refer to fields of these associations.
		Criteria criteria = getCriteria();
		criteria.createAlias("escalatedApprover", "escalatedApprover", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		// A null searchText skips the name filter. Otherwise the text becomes a case-insensitive
		// prefix pattern, so "an" matches "Anita" and "ANDREW", while rows without a user drop out
		// because their first name is null.
		if (searchText != null) {
			criteria.add(Restrictions.ilike("user.firstName", searchText + "%"));
		}
		// Without dataListCriteria every matching row is returned; paging is delegated to
		// DAOUtil.populatePaginationCriteria.
		if (dataListCriteria != null) {
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}
		return criteria.list();
	}

	@Override
	public Long findAllCount(String searchText, Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("user", "user", JoinType.LEFT_OUTER_JOIN);
		if (searchText != null) {
			criteria.add(Restrictions.ilike("user.firstName", searchText + "%"));
		}
		// Besides the request id and the optional name prefix, the count only includes rows whose
		// status id equals the ESCALATED status.
		criteria.add(Restrictions.eq("requestStatus.id", ServiceRequestStatusEnum.ESCALATED.getId()));
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		// The row-count projection turns the query into a single number, which is narrowed to int
		// and then widened back to Long for the return type.
		Integer totalRecord = ((Number) criteria.setProjection(Projections.rowCount()).uniqueResult()).intValue();
		return Long.valueOf(totalRecord);
	}

	@Override
	public List<ApprovalDetail> findByRequestId(Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("escalatedApprover", "escalatedApprover", JoinType.LEFT_OUTER_JOIN);
		// Returns every approval detail of the request with no paging, name or status filter; the
		// user alias here is approvalDetailsUser, not the user alias used in findAll.
		criteria.createAlias("user", "approvalDetailsUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		return criteria.list();
	}
}
