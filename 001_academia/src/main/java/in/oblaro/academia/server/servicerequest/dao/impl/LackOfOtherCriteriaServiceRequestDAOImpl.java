/*
 * Reads lack-of-other-criteria service requests and their detail rows. findByRequestId loads one
 * request with its detail, documents and execution detail. findDetailsByServiceRequest fetches the
 * detail by its parent request id. validateValidRequestExist checks for a live request covering
 * the same course and evaluation step.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.LackOfOtherCriteriaServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LackOfOtherCriteriaServiceRequest;

import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("lackOfOtherCriteriaServiceRequestDAO")
public class LackOfOtherCriteriaServiceRequestDAOImpl
		extends GenericDAOImpl<LackOfOtherCriteriaServiceRequest, Long>
		implements LackOfOtherCriteriaServiceRequestDAO {
	
	public LackOfOtherCriteriaServiceRequestDAOImpl() {
		super(LackOfOtherCriteriaServiceRequest.class);
	}

	@Override
	public LackOfOtherCriteriaServiceRequest findByRequestId(Long id) {
		Criteria criteria = getCriteria();

		// Left outer joins mean a request missing any of these links is still returned. The method
		// returns null when the id matches nothing.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("id", id));

		return (LackOfOtherCriteriaServiceRequest) criteria.uniqueResult();
	}

	@Override
	public LackOfOtherCriteriaRequestDetail findDetailsByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(LackOfOtherCriteriaRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (LackOfOtherCriteriaRequestDetail) criteria.uniqueResult();
	}

	@Override
	public boolean validateValidRequestExist(LackOfOtherCriteriaServiceRequest lackOfOtherCriteriaServiceRequest) {
		// Returns true when the requester already has a request under the same setting whose
		// detail names the same evaluation plan, evaluation sequence detail and course, and which
		// is neither REJECTED nor withdrawn. The inner join drops requests that have no detail
		// row. The passed request needs a setting, a requester and a detail with plan, sequence
		// detail and course set, or the getId calls throw NullPointerException.
		LackOfOtherCriteriaRequestDetail detail = lackOfOtherCriteriaServiceRequest.getDetail();
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", lackOfOtherCriteriaServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", lackOfOtherCriteriaServiceRequest.getRequester().getId()));
		criteria.add(Restrictions.eq("detail.evaluationPlan.id", detail.getEvaluationPlan().getId()));
		criteria.add(Restrictions.eq("detail.evaluationSequenceDetail.id", detail.getEvaluationSequenceDetail().getId()));
		criteria.add(Restrictions.eq("detail.course.id", detail.getCourse().getId()));
		// Only REJECTED is excluded here, so a CLOSED request still counts as existing, unlike in
		// the hostel leave check.
		criteria.add(Restrictions.not(Restrictions.eq("requestStatus.id", ServiceRequestStatusEnum.REJECTED.getId())));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		
		// All matching rows are loaded only to test whether any exist.
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}
}
