/*
 * Queries employee leave service requests in two ways: it loads one request with its detail,
 * voluntary documents and execution data, and it checks whether a new leave overlaps an existing
 * live request from the same requester under the same setting. The class extends
 * GenericIDGenDAOImpl. Each method builds a fresh Criteria from getCriteria, so calls share no
 * state.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.EmployeeLeaveServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.EmployeeLeaveServiceRequest;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("employeeLeaveServiceRequestDAO")
public class EmployeeLeaveServiceRequestDAOImpl extends GenericIDGenDAOImpl<EmployeeLeaveServiceRequest, Long>
		implements EmployeeLeaveServiceRequestDAO {
	public EmployeeLeaveServiceRequestDAOImpl() {
		super(EmployeeLeaveServiceRequest.class);
	}
	@Override
	public EmployeeLeaveServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		// The collection join on voluntaryDocuments returns several rows for one id;
		// DISTINCT_ROOT_ENTITY folds them back into one root, so uniqueResult sees a single
		// entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (EmployeeLeaveServiceRequest) criteria.uniqueResult();
	}

	@Override
	public boolean whetherValidLeaveExist(EmployeeLeaveServiceRequest leaveServiceRequest) {
		// The request, its detail, its setting and its requester must be non-null, because a null
		// detail or setting throws NullPointerException before any query runs.
		EmployeeLeaveRequestDetail detail = leaveServiceRequest.getDetail();
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", leaveServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", leaveServiceRequest.getRequester().getId()));
		// Three ranges count as an overlap: an existing leave that contains the new start, one
		// that contains the new end, or one that lies inside the new range. Example: a new leave
		// from day 10 to day 12 matches existing leaves 8 to 10 (start), 12 to 15 (end) and 11 to
		// 11 (inside), while 5 to 9 matches none.
		Disjunction disjunction=Restrictions.disjunction();
		Conjunction conjunctionFromFrom=Restrictions.conjunction();
		conjunctionFromFrom.add(Restrictions.le("detail.fromDate", detail.getFromDate()));
		conjunctionFromFrom.add(Restrictions.ge("detail.toDate", detail.getFromDate()));
		Conjunction conjunctionToTo=Restrictions.conjunction();
		conjunctionToTo.add(Restrictions.le("detail.fromDate", detail.getToDate()));
		conjunctionToTo.add(Restrictions.ge("detail.toDate", detail.getToDate()));
		Conjunction conjunctionFromTo=Restrictions.conjunction();
		conjunctionFromTo.add(Restrictions.ge("detail.fromDate", detail.getFromDate()));
		conjunctionFromTo.add(Restrictions.le("detail.toDate", detail.getToDate()));
		disjunction.add(conjunctionToTo);
		disjunction.add(conjunctionFromFrom);
		disjunction.add(conjunctionFromTo);
		criteria.add(disjunction);
		// Rejected and withdrawn requests do not block a new leave; a request in any other status
		// does.
		criteria.add(Restrictions.not(Restrictions.eq("requestStatus.id", ServiceRequestStatusEnum.REJECTED.getId())));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		List list=criteria.list();
		if(list.size()>0) {
			return true;
		}
		return false;
	}

	@Override
	public List<EmployeeLeaveServiceRequest> findEmployeeLeaveByReqId(Long requestId) {
		Criteria criteria=getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("approvalDetails", "approvalDetails", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		return executeCriteria(criteria);
	}

}
