/*
 * Data access for debarment service requests and their detail rows. Several finders load one
 * request by id, each outer-joining a different set of associations, and another reads the detail
 * by its request's id. A group of checks takes optional program, batch, admission and term ids and
 * reports whether a live debarment or leave-of-absence request already exists. A null id simply
 * drops its filter. One query projects closed, already-executed debarment details into
 * LeaveOfAbsenceModel rows.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.servicerequest.dao.DebarmentServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.DebarmentRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.DebarmentServiceRequest;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository(value = "debarmentServiceRequestDAO")
public class DebarmentServiceRequestDAOImpl extends GenericIDGenDAOImpl<DebarmentServiceRequest, Long>
		implements DebarmentServiceRequestDAO {

	public DebarmentServiceRequestDAOImpl() {
		super(DebarmentServiceRequest.class);
	}

	@Override
	public DebarmentServiceRequest findByRequestId(Long id) {
		// Outer joins bring several associations into the same query: the detail, the voluntary
		// documents with their documents, the admission's seat configuration, and the execution
		// detail with its user. A request that lacks any of them is still returned.
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments" + ".document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail" + ".admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission" + ".programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail" + ".user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", id));
		return (DebarmentServiceRequest) criteria.uniqueResult();

	}

	@Override
	public DebarmentRequestDetail findDetailsByServiceRequest(Long requestId) {
		// Looks up the detail by its owning request's id. uniqueResult gives null when the request
		// has no detail.
		Criteria criteria = getCriteria(DebarmentRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (DebarmentRequestDetail) criteria.uniqueResult();
	}

	@Override
	public DebarmentServiceRequest findDebarmentRequestById(Long debarmentRequestId) {
		// Outer joins cover the requester, the request setting, and the detail's single debarment
		// reason. findByServiceRequestId instead joins the detail's multiple-reason rows.
		Criteria criteria = getCriteria();
		criteria.createAlias("requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail" + ".debarmentReason", "debarmentReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", debarmentRequestId));
		return (DebarmentServiceRequest) criteria.uniqueResult();
	}

	@Override
	public DebarmentServiceRequest findByServiceRequestId(Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		// The multiple-reason link and each of its reasons are outer-joined, so a request still
		// matches when it has no reasons.
		criteria.createAlias("detail" + ".debarmentRequestDetailMultipleReason", "debarmentRequestDetailMultipleReason",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("debarmentRequestDetailMultipleReason" + ".debarmentReason",
				"debarmentReason", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", serviceRequestId));
		return (DebarmentServiceRequest) criteria.uniqueResult();
	}

	@SuppressWarnings("unchecked")
	@Override
	public Boolean findDebarmentServiceRequestIsExist(Long programId, Long batchId, Long admissionId,
			Long academicTermId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail" + ".admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail" + ".program", "program", JoinType.LEFT_OUTER_JOIN);
		// Batch and term are taken from the detail itself, so those filters match the request's
		// own batch and term.
		criteria.createAlias("detail" + ".batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail" + ".programBatchPeriodConfiguration", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail" + ".academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail" + ".serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("serviceRequest" + ".requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);

		// Each null id leaves its filter out. For example, passing only admissionId checks that
		// admission across every program, batch and term.
		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// A request counts as live when it is not rejected by status id, not withdrawn, and has a
		// status code other than Completed or Closed. In SQL, NOT IN over a null status yields
		// unknown, so a request whose status join found nothing is not counted either.
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		List<String> liststatus = new ArrayList<String>();
		liststatus.add("Completed");
		liststatus.add("Closed");
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.code", liststatus)));
		// Every matching request is loaded only to test the size, so the answer is true as soon as
		// one row passes all filters.
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<LeaveOfAbsenceModel> getStudentStudentDebarmentRequest() {
		// Starts from the detail rather than the request, so each row carries the admission,
		// batch, program and term that the projection needs.
		Criteria criteria = getCriteria(DebarmentRequestDetail.class);

		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest" + ".requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		// Execution details are a collection and no distinct transformer is used. A detail with
		// two execution dates, both on or before now, therefore yields two model rows.
		criteria.createAlias("serviceRequest" + ".executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission" + ".batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch" + ".program", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);

		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		// executionDate is compared with the current instant, but fromDate is compared with
		// DateUtil's time-stripped form of today. Only details whose fromDate is not after that
		// day-start value are kept.
		criteria.add(Restrictions.le("executionDetail.executionDate", new Date()));
		criteria.add(Restrictions.le("fromDate", DateUtil.getDateWithOutTime(new Date())));

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// Each entry pairs a property path, built on the aliases above, with the name handed to
		// DAOUtil for the matching LeaveOfAbsenceModel value. The requester id is reached through
		// the serviceRequest alias.
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("executionDetail.executionDate", "executionDate");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("id", "id");

		// DAOUtil receives the criteria, the map and the still-empty projection list, and is
		// relied on to turn each result row into a LeaveOfAbsenceModel. The executeCriteria result
		// is returned directly as that list.
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, LeaveOfAbsenceModel.class);

		return executeCriteria(criteria);

	}

	@Override
	public DebarmentServiceRequest findDebarmentServiceRequest(Long programId, Long batchId, Long admissionId,
			Long academicTermId) {
		Criteria criteria = getCriteria();
		// These are inner joins, unlike the existence check above. A request is found only if its
		// detail and every joined association (admission, program, batch, period, term, request,
		// status) are present.
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest" + ".requestStatus", "requestStatus", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		List<Long> statusId = new ArrayList<Long>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		// Only Completed is excluded, so unlike findDebarmentServiceRequestIsExist a Closed
		// request can be returned.
		List<String> liststatus = new ArrayList<String>();
		liststatus.add("Completed");
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.code", liststatus)));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// At most one row is fetched, so uniqueResult does not fail when several requests match.
		// No ordering is set, so which request comes back is not fixed.
		criteria.setMaxResults(1);

		return (DebarmentServiceRequest) criteria.uniqueResult();

	}

	@SuppressWarnings("unchecked")
	@Override
	public Boolean findLOARequestIsExist(Long programId, Long batchId, Long admissionId, Long academicTermId) {
		// Queries leave-of-absence details instead of debarment requests. Because the root here is
		// the detail, withdrawal is read through serviceRequest.isWithdrawn.
		Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest" + ".requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		if (academicTermId != null) {
			criteria.add(Restrictions.eq("academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		List<Long> statusId = new ArrayList<Long>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("serviceRequest.isWithdrawn", false));
		List<String> liststatus = new ArrayList<String>();
		liststatus.add("Completed");
		liststatus.add("Closed");
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.code", liststatus)));
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Boolean isDebarmentServiceRequest(Long programId, Long batchId, Long admissionId,
			Set<Long> academicTermId) {

		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".program", "program", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".batch", "batch", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".programBatchPeriodConfiguration", "period", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("detail" + ".serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest" + ".requestStatus", "requestStatus", JoinType.INNER_JOIN);

		if (programId != null) {
			criteria.add(Restrictions.eq("program.id", programId));
		}
		if (batchId != null) {
			criteria.add(Restrictions.eq("batch.id", batchId));
		}
		// A null or empty term set adds no term filter. Otherwise a request matches if its term is
		// any id in the set; for example, {3, 4} matches term 3 or term 4.
		if (academicTermId != null && !academicTermId.isEmpty()) {
			criteria.add(Restrictions.in("academicTerm.id", academicTermId));
		}
		if (admissionId != null) {
			criteria.add(Restrictions.eq("admission.id", admissionId));
		}

		// Status is filtered by code only: Rejected, Withdrawn and Cancelled requests are ignored.
		// Completed and Closed ones still count, unlike in the other existence checks.
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		// The distinct-root transformer collapses rows repeated by the joins before the size
		// check, which does not change the true/false answer.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}

	}

}
