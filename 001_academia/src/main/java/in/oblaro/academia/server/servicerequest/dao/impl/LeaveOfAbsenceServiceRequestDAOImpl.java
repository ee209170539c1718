/*
 * Runs Hibernate Criteria queries over leave-of-absence service requests and their detail rows,
 * and is registered as the Spring repository bean leaveOfAbsenceServiceRequestDAO. Lookups by
 * request id return either the whole request entity with its detail, documents, execution record
 * and reasons joined in, or one detail row matched through its serviceRequest id. Other methods
 * check whether the same student already has an open request for the same program and batch. The
 * rest list projected rows, which DAOUtil copies into LeaveOfAbsenceModel or WSStudentJourneyModel
 * beans. Each method builds its own criteria, so calls share no query state.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.model.LeaveOfAbsenceModel;
import in.oblaro.academia.server.servicerequest.dao.LeaveOfAbsenceServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveOfAbsenceServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("leaveOfAbsenceServiceRequestDAO")
public class LeaveOfAbsenceServiceRequestDAOImpl extends GenericIDGenDAOImpl<LeaveOfAbsenceServiceRequest, Long> implements LeaveOfAbsenceServiceRequestDAO{

	/**
	 * Binds the generic DAO to LeaveOfAbsenceServiceRequest.
	 */
	public LeaveOfAbsenceServiceRequestDAOImpl() {
		super(LeaveOfAbsenceServiceRequest.class);
	}

	/**
	 * Loads one request by id together with its detail and the associations hanging off it.
	 */
	@Override
	public LeaveOfAbsenceServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		// Every join here is left outer, so a request whose detail, documents, execution detail or
		// reasons are missing is still returned rather than dropped.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.batch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.seatType", "seatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.studentReturnStatus", "studentReturnStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.leaveOfAbsenceRequestMultipleReason", "leaveOfAbsenceRequestMultipleReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("leaveOfAbsenceRequestMultipleReason.leaveOfAbsenceReason", "leaveOfAbsenceReason", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		// Collection joins multiply rows: two voluntary documents and three reasons give six rows
		// for one request. This transformer folds them back into one entity, so uniqueResult does
		// not see several results.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		// Returns null when no request has this id.
		return (LeaveOfAbsenceServiceRequest) criteria.uniqueResult();
	}

	/**
	 * Returns the single detail row whose owning request has this id, with admission joined, or
	 * null when there is none.
	 */
	@Override
	public LeaveOfAbsenceRequestDetail findDetailsByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (LeaveOfAbsenceRequestDetail) criteria.uniqueResult();
	}

	/**
	 * Returns true when the same requester already has an open request under the same setting,
	 * program and batch. The argument's detail, program, batch, setting and requester must all be
	 * non-null, or the getters throw before the query runs.
	 */
	@Override
	public boolean validateValidRequestExist(LeaveOfAbsenceServiceRequest leaveOfAbsenceServiceRequest) {
		LeaveOfAbsenceRequestDetail detail = leaveOfAbsenceServiceRequest.getDetail();
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", leaveOfAbsenceServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", leaveOfAbsenceServiceRequest.getRequester().getId()));
		criteria.add(Restrictions.eq("detail.program.id", detail.getProgram().getId()));
		criteria.add(Restrictions.eq("detail.batch.id", detail.getBatch().getId()));
		// Requests whose status is rejected or closed no longer block a new one.
		List<Long> statusId = new ArrayList<>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		// Closed stage is checked separately from the closed status, so a request closed by either
		// field is ignored.
		criteria.add(Restrictions.ne("serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		// The match rows are only counted; any one non-withdrawn match makes the answer true.
		List list = criteria.list();
		if(list.size() > 0) {
			return true;
		}else {
			return false;
		}
	}

	/**
	 * Uses the same filter as findDetailsByServiceRequest, but also joins the detail's batch under
	 * the alias fromBatch.
	 */
	@Override
	public LeaveOfAbsenceRequestDetail findFromBatchByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);
		criteria.createAlias("batch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (LeaveOfAbsenceRequestDetail) criteria.uniqueResult();
	}

	/**
	 * Lists detail rows of requests that are fully closed, meaning the stage is CLOSED and the
	 * status code is "Closed", and whose leave has already begun.
	 */
	@Override
	public List<LeaveOfAbsenceModel> getStudentStudentLeaveOfAbseneceRequest() {
		Criteria criteria = getCriteria(LeaveOfAbsenceRequestDetail.class);
		
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentReturnStatus", "studentReturnStatus", JoinType.LEFT_OUTER_JOIN);
		// executionDetailList is a collection, so a request with several execution details can
		// yield one row per detail that passes the date test.
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("period.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		
		// The execution date must be at or before the current instant. The leave start must be at
		// or before today's date as DateUtil.getDateWithOutTime returns it, so a leave starting
		// later today is still included.
		criteria.add(Restrictions.le("executionDetail.executionDate", new Date()));
		criteria.add(Restrictions.le("startDate", DateUtil.getDateWithOutTime(new Date())));
		
		// Each entry pairs a property path, written with the aliases above, with the
		// LeaveOfAbsenceModel property name it fills.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("program.id", "programId");
		projections.put("batch.id", "batchId");
		projections.put("seatType.id", "seatType");
		projections.put("period.id", "periodId");
		projections.put("period.programPeriodSeq", "periodSeq");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("studentReturnStatus.value", "studentReturnStatus");
		projections.put("executionDetail.executionDate", "executionDate");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("id", "id");
		
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList,LeaveOfAbsenceModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists journey rows for one request, or for every request when serviceRequestId is null,
	 * because the id filter is then not added.
	 */
	@Override
	public List<WSStudentJourneyModel> findRequestDetailForServiceRequest(Long serviceRequestId) {

		Criteria criteria = getCriteria();

		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		// Apart from detail, these joins are inner, so a request lacking an academy location,
		// program, batch, period, academic term, admission, student or batch seat configuration
		// gives no rows. The batch's progBatchSeatConfigs collection gives one row per seat
		// configuration.
		criteria.createAlias("detail.academyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("detail.program", "fromProgram", JoinType.INNER_JOIN);
		criteria.createAlias("detail.batch", "fromBatch", JoinType.INNER_JOIN);
		criteria.createAlias("detail.period", "fromPeriod", JoinType.INNER_JOIN);
		criteria.createAlias("detail.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("fromBatch.progBatchSeatConfigs", "progBatchSeatConfigs", JoinType.INNER_JOIN);
		criteria.createAlias("progBatchSeatConfigs.seatType", "seatType", JoinType.INNER_JOIN);

		if (null != serviceRequestId) {
			criteria.add(Restrictions.eq("id", serviceRequestId));
		}
		
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();

		// The keys use the from-prefixed aliases set above; each value names the
		// WSStudentJourneyModel property that receives the column.
		projections.put("id", "id");
		projections.put("fromProgram.programName", "programName");
		projections.put("fromProgram.programCode", "programCode");
		projections.put("fromProgram.id", "programId");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("academyLocation.academyLocationName", "academicLocationName");
		projections.put("academyLocation.id", "academicLocationId");
		projections.put("fromPeriod.programPeriodName", "periodName");
		projections.put("fromPeriod.id", "periodId");
		projections.put("academicTerm.code", "academicTermCode");
		projections.put("fromBatch.id", "batchId");
		projections.put("fromBatch.batchName", "batchName");
		projections.put("admission.id", "admissionId");
		projections.put("student.id", "studentId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("fromPeriod.programPeriodSeq", "programPeriodSeq");
		projections.put("progBatchSeatConfigs.id", "seatTypeId");
		projections.put("seatType.seatName", "seatTypeName");

		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentJourneyModel.class);
		return this.executeCriteria(criteria);
	}
}
