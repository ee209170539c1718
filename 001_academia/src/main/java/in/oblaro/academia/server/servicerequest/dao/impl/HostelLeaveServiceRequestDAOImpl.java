/*
 * Reads hostel leave service requests and their detail rows through Hibernate Criteria queries.
 * findByRequestId loads one request together with its detail, voluntary documents and execution
 * detail. findDetailsByServiceRequest and findByServiceRequestId fetch the
 * HostelLeaveRequestDetail row by its parent request id. validateValidRequestExist checks whether
 * the requester already has a live request under the same setting.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.HostelLeaveServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.HostelLeaveServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("hostelLeaveServiceRequestDAOImpl")
public class HostelLeaveServiceRequestDAOImpl extends GenericIDGenDAOImpl<HostelLeaveServiceRequest, Long> implements HostelLeaveServiceRequestDAO {

	public HostelLeaveServiceRequestDAOImpl() {
		super(HostelLeaveServiceRequest.class);
	}

	@Override
	public HostelLeaveServiceRequest findByRequestId(Long requestId) {

		Criteria criteria = getCriteria();

		// The joins are left outer, so a request with no detail, no documents or no execution
		// entry is still returned. Joining the voluntaryDocuments collection yields one row per
		// document.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", requestId));
		// Collapses those per-document rows back to one request, so uniqueResult sees a single
		// root for the id. It returns null when no request matches.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (HostelLeaveServiceRequest) criteria.uniqueResult();
	}

	@Override
	public HostelLeaveRequestDetail findDetailsByServiceRequest(Long requestId) {
		// Queries the detail entity directly, matching on the id of its serviceRequest link, and
		// returns null when no detail row exists.
		Criteria criteria = getCriteria(HostelLeaveRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (HostelLeaveRequestDetail) criteria.uniqueResult();
	}

	@Override
	public boolean validateValidRequestExist(HostelLeaveServiceRequest hostelLeaveServiceRequest) {
		// Returns true when at least one request from the same requester under the same service
		// request setting is still live: its status is neither REJECTED nor CLOSED and it is not
		// withdrawn. The passed request must carry a setting and a requester, or the getId calls
		// throw NullPointerException.
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id",
				hostelLeaveServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", hostelLeaveServiceRequest.getRequester().getId()));
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));

		// Every matching row is loaded only to test whether the list is empty.
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public HostelLeaveRequestDetail findByServiceRequestId(Long serviceRequestId) {
		// Runs the same query as findDetailsByServiceRequest.
		Criteria criteria=getCriteria(HostelLeaveRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", serviceRequestId));
		return (HostelLeaveRequestDetail) criteria.uniqueResult();
	}
}
