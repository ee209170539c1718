/*
 * Runs Hibernate Criteria queries for exchange-semester service requests and their request
 * details, using getCriteria and executeCriteria from the generic ID-generating DAO it extends.
 * Single-record lookups fetch a request, or the detail of a request, by request id with related
 * rows joined. Existence checks build a filtered query and return whether the list is non-empty.
 * Two batch queries read closed requests as flat projections through DAOUtil, and one of them then
 * keeps only one row per student and admission. The class holds no fields of its own; each method
 * starts from its own getCriteria call, so calls can come in any order.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStage;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.WSStudentJourneyModel;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.model.ExchangeSemesterJobModel;
import in.oblaro.academia.server.model.StudentExchangeSemesterModel;
import in.oblaro.academia.server.servicerequest.dao.ExchangeSemesterServiceRequestDao;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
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

@SuppressWarnings({"rawtypes","deprecation", "unchecked"})
@Repository("exchangeSemesterServiceRequestDao")
public class ExchangeSemesterServiceRequestDaoImpl extends GenericIDGenDAOImpl<ExchangeSemesterServiceRequest, Long>
		implements ExchangeSemesterServiceRequestDao {

	// Passes ExchangeSemesterServiceRequest and its Long id type to the generic DAO; the detail
	// queries below instead name ExchangeSemesterRequestDetail in their getCriteria calls.
	public ExchangeSemesterServiceRequestDaoImpl() {
		super(ExchangeSemesterServiceRequest.class);
	}

	// Loads one request by id and joins, in the same query, its detail, the detail's target batch,
	// seat type, period and admission, its voluntary documents and its execution detail with that
	// detail's user. All joins are left outer, so a missing association does not drop the request.
	// voluntaryDocuments is a collection, so the joins can return one row per document;
	// DISTINCT_ROOT_ENTITY folds those rows back into one request before uniqueResult. The result
	// is null when no request has the id.
	@Override
	public ExchangeSemesterServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toBatch", "toBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toSeatType", "toSeatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (ExchangeSemesterServiceRequest) criteria.uniqueResult();
	}

	// Finds the detail that belongs to the given request id, joining its admission. uniqueResult
	// returns null when there is none and throws when more than one detail points at the request,
	// so the code assumes one detail per request.
	@Override
	public ExchangeSemesterRequestDetail findDetailsByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (ExchangeSemesterRequestDetail) criteria.uniqueResult();
	}

	// Reports whether the requester already has a live request under the same service request
	// setting, meaning one that is not withdrawn and whose status is not rejected, closed or
	// completed. The argument, its service request setting and its requester must all be non-null,
	// because their ids are read directly. Example: an earlier request by the same student under
	// the same setting, in any other status, makes this return true; if that request was rejected,
	// it is excluded and the result is false.
	@Override
	public boolean validateValidRequestExist(ExchangeSemesterServiceRequest exchangeSemsterServiceRequest) {
		exchangeSemsterServiceRequest.getDetail();
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", exchangeSemsterServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", exchangeSemsterServiceRequest.getRequester().getId()));
		// Enum ids are long, so the list holds Long values for the requestStatus id
		// comparison.
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(ServiceRequestStatusEnum.REJECTED.getId());
		statusId.add(ServiceRequestStatusEnum.CLOSED.getId());
		statusId.add(ServiceRequestStatusEnum.COMPLETED.getId());
		// Negating the in-list excludes all three statuses in one clause; every other status
		// counts as live.
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		}
		return false;
	}
	
	// Runs the same lookup as findDetailsByServiceRequest but adds left joins on the origin batch
	// and the origin academy location; the result is still one detail or null.
	@Override
	public ExchangeSemesterRequestDetail findFromBatchByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
		criteria.createAlias("fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAcademyLocation", "fromAcademyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (ExchangeSemesterRequestDetail) criteria.uniqueResult();
	}

	// Lists closed exchange details that are not return requests, as StudentExchangeSemesterModel
	// beans. A detail qualifies only when its request is in the CLOSED stage, its status code is
	// Closed and isReturn is false. executionDetailList is a collection, so a request with several
	// execution details yields one row per execution detail, each with its own executionDate; this
	// method does not de-duplicate them.
	@Override
	public List<StudentExchangeSemesterModel> getAllStudentExchangeSmesterTransferRequest() {
		Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCampus", "toCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toPeriod.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		criteria.add(Restrictions.eq("isReturn", Boolean.FALSE));
		// Each entry pairs a property path, on the detail or on a joined alias, with the name the
		// value is exposed under. The pairs and the empty projection list go to DAOUtil together
		// with the target bean class.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("fromProgram.id", "fromProgram");
		projections.put("toProgram.id", "toProgram");
		projections.put("toBatch.id", "toBatch");
		projections.put("toSeatType.id", "toSeatType");
		projections.put("toPeriod.id", "toPeriod");
		projections.put("toPeriod.programPeriodSeq", "periodSeq");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("isReturn", "isReturn");
		projections.put("fromAcademyLocation.id", "fromAcademyLocation");
		projections.put("toAcademyLocation.id", "toAcademyLocation");
		// The campus id is read through toCampus.campus; getStudentExchangeSemester instead
		// projects campus.value under the same toCampus name.
		projections.put("campus.id", "toCampus");
		projections.put("executionDetail.executionDate", "executionDate");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("id", "id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentExchangeSemesterModel.class);
		return (List<StudentExchangeSemesterModel>) executeCriteria(criteria);
	}

	// Collects closed exchange requests whose execution date has arrived. The le filter compares
	// against the current time, so only execution dates at or before now pass, and rows with no
	// execution date never match. Unlike the method above, this one does not exclude return
	// requests, and it projects both the from and to sides of program, batch, period and academy
	// location.
	@Override
	public List<ExchangeSemesterJobModel> getStudentExchangeSemester() {
		Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.executionDetailList", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCampus", "toCampus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toCampus.campus", "campus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("toPeriod.academicTerm", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequest.serviceRequestStage", ServiceRequestStage.CLOSED));	
		criteria.add(Restrictions.eq("requestStatus.code", "Closed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.le("executionDetail.executionDate", new Date()));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requester.id", "studentId");
		projections.put("admission.id", "admissionId");
		projections.put("fromProgram.id", "fromProgramId");
		projections.put("toProgram.id", "toProgramId");
		projections.put("toBatch.id", "toBatchId");
		projections.put("fromBatch.id", "fromBatchId");
		projections.put("toSeatType.id", "toSeatType");
		projections.put("fromPeriod.id", "fromPeriodId");
		projections.put("toPeriod.id", "toPeriodId");
		projections.put("toPeriod.programPeriodSeq", "periodSeq");
		projections.put("serviceRequest.id", "serviceRequestId");
		projections.put("executionDetail.executionDate", "executionDate");
		projections.put("academicTerm.id", "academicTermId");
		projections.put("academicTerm.sequence", "academicTermSeq");
		projections.put("fromAcademyLocation.id", "fromAcademyLocationId");
		projections.put("toAcademyLocation.id", "toAcademyLocationId");
		projections.put("campus.value", "toCampus");
		projections.put("id", "id");
		proList.add(Projections.distinct(Projections.property("serviceRequest.requester.id")));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, ExchangeSemesterJobModel.class);
		List<ExchangeSemesterJobModel> result = (List<ExchangeSemesterJobModel>) executeCriteria(criteria);
		// keep only the first row per student and admission
		Map<String, ExchangeSemesterJobModel> uniqueMap = new LinkedHashMap<>();
	    for (ExchangeSemesterJobModel model : result) {
	        // Rows repeat when a request has several execution details. Example: rows for student
	        // 5 with admissions 10, 10 and 11 give the keys 5-10, 5-10 and 5-11, so two models are
	        // returned, and LinkedHashMap keeps them in query order. A null admission id still
	        // forms a key, such as 5-null.
	        String key = model.getStudentId() + "-" + model.getAdmissionId();
	        if (!uniqueMap.containsKey(key)) {
	        	uniqueMap.put(key, model);
	        }
	    }
	    return new ArrayList<>(uniqueMap.values());
	}
	
	// Projects the origin side of a request into WSStudentJourneyModel beans: program, academic
	// term, academy location, period, batch, admission and student. Every join after detail is
	// inner, so a request that lacks any of these associations produces no row. A null
	// serviceRequestId drops the id filter and returns journeys for every request that satisfies
	// the joins.
	@Override
	public List<WSStudentJourneyModel> findRequestDetailForServiceRequest(Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);

		criteria.createAlias("detail.fromAcademyLocation", "academyLocation", JoinType.INNER_JOIN);
		criteria.createAlias("detail.fromProgram", "fromProgram", JoinType.INNER_JOIN);
		criteria.createAlias("detail.fromBatch", "fromBatch", JoinType.INNER_JOIN);
		criteria.createAlias("detail.fromPeriod", "fromPeriod", JoinType.INNER_JOIN);
		criteria.createAlias("detail.academicTerm", "academicTerm", JoinType.INNER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);

		if (serviceRequestId != null) {
			criteria.add(Restrictions.eq("id", serviceRequestId));
		}
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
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

		proList.add(Projections.distinct(Projections.property("academyLocation.id")));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSStudentJourneyModel.class);
		return (List<WSStudentJourneyModel>) executeCriteria(criteria);
	}
	
	// Returns true when at least one exchange detail exists that matches every filter given and
	// whose request status is not Rejected, Withdrawn or Cancelled. A filter is skipped when its
	// argument is null or empty, so with all three absent, any such detail counts. Example:
	// admissionIds {7}, periodIds {3} and studentId 5 look for a detail on admission 7, from
	// period 3, requested by student 5. The inner joins leave out details that lack a request, an
	// origin period, an admission or a status.
	@Override
	public Boolean findRequestByAdmIdsAndPeriodIds(Set<Long> admissionIds, Set<Long> periodIds, Long studentId) {
		Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("fromPeriod", "fromPeriod", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("fromPeriod.id", periodIds));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("serviceRequest.requester.id", studentId));
		}
		List<ExchangeSemesterRequestDetail> results = criteria.list();
		return !results.isEmpty();
	}
	
	// Runs the same test as findRequestByAdmIdsAndPeriodIds without the period filter and also
	// excludes Completed, so a completed request makes this return false where the other method
	// would count it. The fromPeriod inner join remains, so a detail with no origin period never
	// matches even though no period is filtered.
	@Override
	public Boolean findExchangeRequestByAdmissionAndStudentId(Set<Long> admissionIds, Long studentId) {
		Criteria criteria = getCriteria(ExchangeSemesterRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.INNER_JOIN);
		criteria.createAlias("fromPeriod", "fromPeriod", JoinType.INNER_JOIN);
		criteria.createAlias("admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.INNER_JOIN);
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		
		if(admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if(studentId != null) {
			criteria.add(Restrictions.eq("serviceRequest.requester.id", studentId));
		}
		List<ExchangeSemesterRequestDetail> results = criteria.list();
		return !results.isEmpty();
	}
	
}
