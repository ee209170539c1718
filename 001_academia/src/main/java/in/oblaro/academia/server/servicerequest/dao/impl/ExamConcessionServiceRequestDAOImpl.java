/*
 * Queries exam concession service requests in three ways. It fetches one request with its detail,
 * documents and execution data, it reads program transfer detail rows by request id, and it checks
 * whether the requester already has an open request under the same setting. The two
 * validateValidRequestExist overloads share the same base filter. The second overload narrows that
 * filter further by the program and section taken from the web-service request object.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.wsentity.servicerequest.WSExamConcessionServiceRequest;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.servicerequest.dao.ExamConcessionServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ExamConcessionServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.ProgramTransferRequestDetail;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("examConcessionServiceRequestDAO")
public class ExamConcessionServiceRequestDAOImpl extends GenericIDGenDAOImpl<ExamConcessionServiceRequest, Long>
		implements ExamConcessionServiceRequestDAO {
	public ExamConcessionServiceRequestDAOImpl() {
		super(ExamConcessionServiceRequest.class);
	}

	@Override
	public ExamConcessionServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		// Joining the voluntaryDocuments collection returns one row per document;
		// DISTINCT_ROOT_ENTITY collapses these rows so that uniqueResult gets a single request.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ExamConcessionServiceRequest) criteria.uniqueResult();
	}

	@Override
	public ExamConcessionServiceRequest findDetailsByServiceRequest(Long requestId) {
		// Queries ProgramTransferRequestDetail by serviceRequest id and casts the single result.
		// uniqueResult throws when more than one row matches and returns null when none does.
		Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (ExamConcessionServiceRequest) criteria.uniqueResult();
	}

	@Override
	public boolean validateValidRequestExist(ExamConcessionServiceRequest examConcessionServiceRequest) {
		Criteria criteria = getCriteria();
		// The setting must be non-null. A missing requester or requester id only drops the
		// requester filter, which widens the check to all requesters of the setting.
		criteria.add(Restrictions.eq("serviceRequestSetting.id",
				examConcessionServiceRequest.getServiceRequestSetting().getId()));
		if (examConcessionServiceRequest.getRequester() != null
				&& examConcessionServiceRequest.getRequester().getId() != null) {
			criteria.add(Restrictions.eq("requester.id", examConcessionServiceRequest.getRequester().getId()));
		}
		// Rejected, closed and withdrawn requests are ignored, and a request in any other status
		// counts as existing. Example: if a requester has only one closed request and one
		// withdrawn request under the setting, the method returns false.
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
		statusId.add(ServiceRequestStatusEnum.CLOSED.getId());
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		}
		return false;
	}

	@Override
	public ExamConcessionServiceRequest findFromBatchByServiceRequest(Long requestId) {
		// Performs the same lookup as findDetailsByServiceRequest but also left joins fromBatch,
		// so the batch is loaded together with the detail.
		Criteria criteria = getCriteria(ProgramTransferRequestDetail.class);

		criteria.createAlias("fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (ExamConcessionServiceRequest) criteria.uniqueResult();
	}

	@Override
	public boolean validateValidRequestExist(ExamConcessionServiceRequest examConcessionServiceRequest,
			WSExamConcessionServiceRequest wsExamConcessionServiceRequest) {
		Criteria criteria = getCriteria();
		criteria.add(Restrictions.eq("serviceRequestSetting.id",
				examConcessionServiceRequest.getServiceRequestSetting().getId()));
		if (examConcessionServiceRequest.getRequester() != null
				&& examConcessionServiceRequest.getRequester().getId() != null) {
			criteria.add(Restrictions.eq("requester.id", examConcessionServiceRequest.getRequester().getId()));
		}
		// The program and section filters apply only when the web-service request carries those
		// ids. When they are null, the check stays at setting and requester level, as in the first
		// overload.
		if (wsExamConcessionServiceRequest.getReqRaisedProgramId() != null) {
			criteria.add(Restrictions.eq("program.id", wsExamConcessionServiceRequest.getReqRaisedProgramId()));
		}
		if (wsExamConcessionServiceRequest.getReqRaisedSectionId() != null) {
			criteria.add(Restrictions.eq("section.id", wsExamConcessionServiceRequest.getReqRaisedSectionId()));
		}
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
		statusId.add(ServiceRequestStatusEnum.CLOSED.getId());
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		}
		return false;
	}
}
