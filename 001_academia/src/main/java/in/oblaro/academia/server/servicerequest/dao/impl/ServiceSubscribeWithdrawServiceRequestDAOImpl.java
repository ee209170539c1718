/*
 * Reads and checks service subscribe or withdraw requests with Hibernate Criteria on top of the
 * generic ID-generating DAO. findByRequestId loads one request together with its detail, both
 * service sets, both document kinds and execution detail in one outer-joined query.
 * findDetailsByServiceRequest fetches only the detail row. validateValidRequestExist reports
 * whether the same requester already has a non-rejected, non-withdrawn request under the same
 * setting that touches any of the same services, which lets a caller refuse an overlapping
 * request.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.Service;
import in.oblaro.academia.server.servicerequest.dao.ServiceSubscribeWithdrawServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ServiceSubscribeWithdrawServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("serviceSubscribeWithdrawServiceRequestDAO")
public class ServiceSubscribeWithdrawServiceRequestDAOImpl
		extends GenericIDGenDAOImpl<ServiceSubscribeWithdrawServiceRequest, Long>
		implements ServiceSubscribeWithdrawServiceRequestDAO {

	public ServiceSubscribeWithdrawServiceRequestDAOImpl() {
		super(ServiceSubscribeWithdrawServiceRequest.class);
	}

	@Override
	public ServiceSubscribeWithdrawServiceRequest findByRequestId(Long id) {
		Criteria criteria = getCriteria();

		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.subscribedServices", "subscribedServices", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.withdrawnServices", "withdrawnServices", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		// The two document joins need different alias names, documentMandatory and
		// documentVoluntary, because aliases must be unique within one Criteria.
		criteria.createAlias("documents.document", "documentMandatory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		// uniqueResult returns null when no request has this id; rows repeated by the collection
		// joins resolve to the same entity instance.
		return (ServiceSubscribeWithdrawServiceRequest) criteria.uniqueResult();

	}

	/**
	 * Get ServiceSubscribeWithdrawRequestDetail by ServiceRequest Id
	 * 
	 * @param requestId
	 * @return ServiceSubscribeWithdrawRequestDetail
	 */
	@Override
	public ServiceSubscribeWithdrawRequestDetail findDetailsByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(ServiceSubscribeWithdrawRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		// Returns null when the request has no detail and throws if more than one detail row
		// points to it.
		return (ServiceSubscribeWithdrawRequestDetail) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public boolean validateValidRequestExist(
			ServiceSubscribeWithdrawServiceRequest serviceSubscribeWithdrawServiceRequest) {
		// The setting, requester and detail are dereferenced, so they must be non-null.
		ServiceSubscribeWithdrawRequestDetail detail = serviceSubscribeWithdrawServiceRequest.getDetail();
		Criteria criteria = getCriteria();
		// Left joins on the service sets let a request with only subscribed or only withdrawn
		// services match.
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.subscribedServices", "subscribedServices", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.withdrawnServices", "withdrawnServices", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("serviceRequestSetting.id",
				serviceSubscribeWithdrawServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", serviceSubscribeWithdrawServiceRequest.getRequester().getId()));
		// The flag picks which service set is compared: subscribed services for a subscribe
		// request, withdrawn services otherwise.
		if (detail.getWhetherSubscribed()) {
			// When the subscribed set is null no service condition is added, so any open request
			// by the same requester under the same setting counts as a match.
			if (detail.getSubscribedServices() != null) {
				List<Long> subscribedServiceIds = new ArrayList<>(detail.getSubscribedServices().size());
				for (Service subscribedService : detail.getSubscribedServices()) {
					subscribedServiceIds.add(subscribedService.getId());
				}
				if (subscribedServiceIds.size() == 0) {
					// An empty id list becomes a one-element list holding 0L, so the IN clause is
					// never rendered empty.
					subscribedServiceIds.add(0L);
				}
				// IN matches on any shared service: a new request subscribing services 3 and 7
				// collides with an open request that subscribed only 7.
				criteria.add(Restrictions.in("subscribedServices.id", subscribedServiceIds));
			}
		} else {
			List<Long> withdrawanServiceIds = new ArrayList<>(detail.getWithdrawnServices().size());
			for (Service withdrawnService : detail.getWithdrawnServices()) {
				withdrawanServiceIds.add(withdrawnService.getId());
			}
			if (withdrawanServiceIds.size() == 0) {
				withdrawanServiceIds.add(0L);
			}
			criteria.add(Restrictions.in("withdrawnServices.id", withdrawanServiceIds));
		}
		List<Long> statusId = new ArrayList<>();
		statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
		// Only rejected requests are excluded here; closed requests still count as existing.
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));

		criteria.add(Restrictions.eq("isWithdrawn", false));
		List<ServiceSubscribeWithdrawServiceRequest> list = criteria.list();
		// One matching joined row is enough to report that a conflicting request exists.
		if (list.size() > 0) {
			return true;
		}
		return false;
	}
}
