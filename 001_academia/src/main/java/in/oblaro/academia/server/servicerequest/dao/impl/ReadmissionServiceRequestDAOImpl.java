/*
 * Reads readmission service requests. One query checks whether a requester already has an open
 * request under the same service request setting. Two others load a request by id, each joining a
 * different set of associations. Callers get either a boolean or a single request, which is null
 * when the id matches nothing.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ReadmissionServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ReadmissionServiceRequest;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("readmissionServiceRequestDAO")

public class ReadmissionServiceRequestDAOImpl extends GenericIDGenDAOImpl<ReadmissionServiceRequest, Long> implements ReadmissionServiceRequestDAO {

	public ReadmissionServiceRequestDAOImpl() {
		super(ReadmissionServiceRequest.class);
	}

	@Override
	public boolean validateValidRequestExist(ReadmissionServiceRequest readmissionServiceRequest) {
		// Returns true when at least one request has the same setting id and requester id as the
		// given request; the argument must carry a non-null setting and requester, or the getId
		// calls throw NullPointerException.
		final Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		// The status is reached from detail, back to that detail's service request, and then to
		// its status, so the filter reads the status through this path and not from the root.
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", readmissionServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", readmissionServiceRequest.getRequester().getId()));
		// only requests that are still open (not rejected, closed or withdrawn) count
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
		// Because NOT IN on a null id is unknown in SQL, a request whose join path finds no status
		// is not counted either.
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public ReadmissionServiceRequest findByRequestId(final Long requestId) {
		// Joins every association a full view of the request reads, including documents with their
		// type, creator and last updater, and the parent and child readmission details with their
		// reasons; all joins are left outer, so a missing part does not drop the request.
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignee", "assignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.intendedALOfStudy", "intendedALOfStudy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.intendedProgramOfStudy", "intendedProgramOfStudy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.readmissionRequestParentDetail", "readmissionRequestParentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("readmissionRequestParentDetail.readmissionReason", "readmissionReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("readmissionRequestParentDetail.readmissionRequestChildDetail", "readmissionRequestChildDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("readmissionRequestChildDetail.readmissionReasonChild", "readmissionReasonChild", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		// The collection joins repeat the request once for each matching document or child detail
		// row, and DISTINCT_ROOT_ENTITY folds those rows back into one request before uniqueResult
		// checks for a single entity.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ReadmissionServiceRequest) criteria.uniqueResult();
	}

	@Override
	public ReadmissionServiceRequest findDocumentByServiceReqIdForReAdmission(Long serviceReqId) {
		// A lighter load of the same request by id that joins only the detail and its parent and
		// child readmission details, again folded to one root entity.
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.readmissionRequestParentDetail", "readmissionRequestParentDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("readmissionRequestParentDetail.readmissionRequestChildDetail", "readmissionRequestChildDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", serviceReqId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ReadmissionServiceRequest) criteria.uniqueResult();
	}

}
