/*
 * Reads student transfer service requests through Hibernate, with Criteria queries over the mapped
 * entities and native SQL for the student portal lists. The entity lookups either fetch one
 * request with its detail graph joined or answer yes/no checks for open requests. The list methods
 * add a filter only for each argument that is given and turn rows into flat models, either through
 * aliased projections or aliasToBean. Several methods treat a request as open by excluding fixed
 * request status codes, and that set differs slightly from method to method.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.RequesterType;
import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.model.ServiceRequestsDetailModel;
import in.oblaro.academia.common.wsentity.WSHostelRoomAllocation;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.model.StudentTransferRequestModel;
import in.oblaro.academia.server.report.model.StudentPortalRequestModel;
import in.oblaro.academia.server.servicerequest.dao.StudentTransferServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.ExchangeSemesterRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.StudentTransferServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;
import in.oblaro.academia.server.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.hibernate.Criteria;
import org.hibernate.SQLQuery;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.hibernate.transform.Transformers;
import org.hibernate.type.DateType;
import org.hibernate.type.LongType;
import org.hibernate.type.StringType;
import org.springframework.stereotype.Repository;

/**
 * Spring repository bean for transfer requests, built on the generic ID-generating DAO. Every
 * method here only reads; no state is kept between calls beyond what the base class holds.
 */
@Repository("studentTransferServiceRequestDAO")
public class StudentTransferServiceRequestDAOImpl extends GenericIDGenDAOImpl<StudentTransferServiceRequest, Long>
		implements StudentTransferServiceRequestDAO {

	/**
	 * Hands the request entity class to the generic base class.
	 */
	public StudentTransferServiceRequestDAOImpl() {
		super(StudentTransferServiceRequest.class);
	}

	/**
	 * Loads one request by primary key with its transfer detail, documents, execution details and
	 * the from/to program, batch, period and location joined in, so callers can read them without
	 * more queries. Returns null when no row has that id.
	 */
	@Override
	public StudentTransferServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		// All joins are left outer, so a request that lacks any of these associations is still
		// returned, with the missing parts left null.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents", "documents", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("documents.document", "document", JoinType.LEFT_OUTER_JOIN);
		// Registers the "createdBy" join alias on the same query, like the createAlias calls
		// around it; the returned sub-criteria is not used.
		criteria.createCriteria("document.createdBy", "createdBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.documentType", "documentType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("document.lastUpdatedBy", "lastUpdatedBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.studentTransferMultipleReason", "studentTransferMultipleReason",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromAdmission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.programBatchSeatConfiguration", "programBatchSeatConfiguration",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("studentTransferMultipleReason.studentTransferReason", "studentTransferReason",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromProgram", "program", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromBatch", "batch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromPeriodId", "period", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.academicTermId", "academicTerm", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toSeatType", "toSeatType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toBatch", "toBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toPeriod", "toPeriod", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toAL", "toAL", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		// The collection joins (documents, voluntary documents, transfer reasons) produce one SQL
		// row per child. This transformer folds them back into one root entity, so uniqueResult
		// sees a single element rather than several copies of the same request.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (StudentTransferServiceRequest) criteria.uniqueResult();
	}

	/**
	 * Returns the transfer detail that belongs to the given request id, or null if none exists.
	 * uniqueResult throws if more than one detail points at the same request.
	 */
	@Override
	public StudentTransferRequestDetail findDetailsByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (StudentTransferRequestDetail) criteria.uniqueResult();
	}

	/**
	 * Answers whether the same requester already has an open request under the same service
	 * request setting for the same from-program and to-program pair. It counts as open when it is
	 * not rejected, cancelled, withdrawn, completed or failed. Returns true when at least one such
	 * row exists, which a caller can use to refuse a duplicate submission.
	 */
	@Override
	public boolean validateValidRequestExist(StudentTransferServiceRequest studentTransferServiceRequest) {
		// The detail, both of its programs, the setting and the requester must be non-null,
		// because getId() is called on each one below.
		StudentTransferRequestDetail detail = studentTransferServiceRequest.getDetail();
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id",
				studentTransferServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", studentTransferServiceRequest.getRequester().getId()));
		criteria.add(Restrictions.eq("detail.fromProgram.id", detail.getFromProgram().getId()));
		criteria.add(Restrictions.eq("detail.toProgram.id", detail.getToProgram().getId()));
		// Rejected and cancelled are matched by their enum ids. Completed and Failed are matched
		// further down by status code, so both kinds of key are checked.
		List<Long> statusId  = new ArrayList<>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.CANCELLED.getId()));
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Failed"));
		// Lists every matching request rather than counting them. Only the size is used.
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		} else
			return false;
	}

	/**
	 * Lighter lookup of one request that joins only the from and to academy locations of its
	 * detail. Returns null when the id is unknown.
	 */
	@Override
	public StudentTransferServiceRequest findALByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toAL", "toAL", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (StudentTransferServiceRequest) criteria.uniqueResult();
	}

	/**
	 * Finds the single open transfer request that matches the given student, source location,
	 * source program and source batch. Here a request counts as open unless its status is
	 * Completed, Rejected, Cancelled or Withdrawn.
	 */
	@Override
	public StudentTransferServiceRequest findForStudentJourneyCheck(Long studentId, Long alId, Long programId, Long batchId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		// Each filter is applied only when its id is non-null. If all four are null, every open
		// request qualifies.
		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		if(alId != null) {
			criteria.add(Restrictions.eq("fromAL.id", alId));
		}
		if(programId != null) {
			criteria.add(Restrictions.eq("fromProgram.id", programId));
		}
		if(batchId != null) {
			criteria.add(Restrictions.eq("fromBatch.id", batchId));
		}
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		// Returns null when nothing matches. uniqueResult throws when two or more open requests
		// match, so callers depend on there being at most one per combination.
		return (StudentTransferServiceRequest) criteria.uniqueResult();
	}
	
	/**
	 * Builds the paged admin list of transfer requests as StudentTransferRequestModel rows. Each
	 * non-null or non-empty argument adds one restriction, and the result is newest request first.
	 */
	@Override
	public List<StudentTransferRequestModel> findByCriteria(DataListCriteria dataListCriteria,List<Long> fromALIds, Long ALId,
			String requestId, String requesterType, Long studentId, Long assigneeID, Long requestStatus, Date fromDate,
			Date toDate) {
		Criteria criteria = getCriteria(StudentTransferServiceRequest.class);
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromAL", "fromAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.toAL", "toAL", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
		// Aliases are resolved when the query is built rather than when they are declared, so this
		// one can refer to the fromBatch alias declared on the next line.
		criteria.createAlias("fromBatch.intakeYear", "intakeYear", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromBatch", "fromBatch", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requester", "requester", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.assignee", "assignee", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.enteredBy", "enteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.section", "section", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.requestType", "requestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.fromAdmission", "fromAdmission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAdmission.student", "student", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		if (studentId != null) {
			criteria.add(Restrictions.eq("requester.id", studentId));
		}
		// A null or empty id list applies no source-location filter. Passing an empty list
		// therefore widens the result instead of emptying it.
		if (fromALIds != null && !fromALIds.isEmpty()) {
			criteria.add(Restrictions.in("fromAL.id", fromALIds));
		}
		if (ALId != null) {
			criteria.add(Restrictions.eq("toAL.id", ALId));
		}
		if (assigneeID != null) {
			criteria.add(Restrictions.eq("assignee.id", assigneeID));
		}
		if (requestStatus != null) {
			criteria.add(Restrictions.eq("requestStatus.id", requestStatus));
		}
		if (requestId != null && !requestId.isEmpty()) {
			criteria.add(Restrictions.eq("serviceRequest.requestId", requestId));
		}
		if (requesterType != null && !requesterType.isEmpty()) {
			// The requester type string must exactly match an enum constant name. Otherwise
			// valueOf throws IllegalArgumentException before any query runs.
			criteria.add(Restrictions.eq("serviceRequest.requesterType", RequesterType.valueOf(requesterType)));
		}
		// Both date bounds are inclusive (ge/le), and each is passed through
		// DateUtil.getDateWithTime before comparison.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("serviceRequest.requestDate", DateUtil.getDateWithTime(fromDate)));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("serviceRequest.requestDate", DateUtil.getDateWithTime(toDate)));
		}
		// Sorting by descending request id lists the latest requests first.
		criteria.addOrder(Order.desc("serviceRequest.id"));
		// Each entry maps an entity property path to the model property of the same name, and the
		// map and projection list are then handed to DAOUtil together with the model class.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("serviceRequest.requestId", "requestId");
		projections.put("requester.printName", "requesterName");
		projections.put("fromProgram.programName", "programName");
		projections.put("assignee.printName", "assigneeName");
		projections.put("fromBatch.batchName", "batchName");
		projections.put("section.sectionCode", "sectionName");
		projections.put("genderCSM.value", "gender");
		projections.put("serviceRequest.id", "id");
		projections.put("intakeYear.value", "intakeYear");
		projections.put("person.birthDate", "birthDate");
		projections.put("student.code", "requesterCode");
		projections.put("serviceRequest.requestDate", "requestDate");
		projections.put("requestStatus.code", "requestStatus");
		projections.put("fromAL.displayName", "fromAcademyLocationName");
		projections.put("serviceRequest.requesterType", "requestBy");
		projections.put("requestType.name", "requestType");
		projections.put("requestType.serviceRequestGroup", "serviceRequestGroup");

		projections.put("requestType.id", "requestTypeId");
		
		// Pagination is applied after all filters and the ordering are set, and before the
		// projection transform.
		DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, StudentTransferRequestModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Lists service requests of any type for the student portal with native SQL, producing one
	 * StudentPortalRequestModel per request. The location id is required, and the other filters
	 * are optional.
	 */
	@Override
	public List<StudentPortalRequestModel> findStudentRequestsForStudentPortal(DataListCriteria dataListCriteria, Long ALId,
			String requestId, String requesterType, Long studentId, Long assigneeID, Long requestStatus,
			String requestCategory, Long requestTypeId,Date fromDate, Date toDate) {
		// The text is SQL over table names, not HQL, even though the variable is called hql. The
		// father's name comes from a relationship row tagged 'FATHER' that is not deleted. The
		// intake year comes from the batch of the student's active admission in the request's
		// current program.
		String hql="SELECT \r\n" + 
				"    T1.requestId AS requestId,\r\n" + 
				"    T1.requesterType AS requestBy,\r\n" + 
				"    T7.printName AS username,\r\n" + 
				"    T7.printName AS requesterName,\r\n" + 
				"    T20.programNameToBePrint AS programName,\r\n" + 
				"    T20.id AS programId,\r\n" + 
				"    T21.sectionCode AS sectionCode,\r\n" + 
				"    T45.itemValue AS intakeYear,\r\n" + 
				"    T24.itemValue AS gender,\r\n" + 
				"    T7.birthDate AS dateOfBirth,\r\n" + 
				"    T18.printName AS fatherName,\r\n" + 
				"    T8.code AS requesterCode,\r\n" + 
				"    T2.serviceRequestGroup AS requestCategory,\r\n" + 
				"    T2.requestType AS requestType,\r\n" + 
				"    T10.itemValue AS requestSubType,\r\n" + 
				"    T1.requestDate AS requestDate,\r\n" + 
				"    T3.printName AS requestAssignedTo,\r\n" + 
				"    T2.sla AS sla,\r\n" + 
				"    T1.type AS serviceRequestType,\r\n" + 
				"    T2.requestTypeId AS requestTypeId,\r\n" + 
				"    T1.requestStatusId AS requestStatusId,\r\n" + 
				"    T1.serviceRequestStage AS serviceRequestStage,\r\n" + 
				"    T1.cancellationReason AS cancellationReason,\r\n" + 
				"    T5.serviceRequestGroup AS serviceRequestGroup,\r\n" + 
				"    T6.userId AS requester,\r\n" + 
				"    T6.personId AS personId,\r\n" + 
				"    T1.id AS id,\r\n" + 
				"    T7.emailId AS emailId,\r\n" + 
				"    T4.itemValue AS serviceRequestStatus,\r\n" + 
				"    T23.documentName AS applicationForm,\r\n" + 
				"    T46.documentName AS approvalLetter,\r\n" + 
				"    T7.mobileNumber AS mobileNumber,\r\n" + 
				"    T46.id AS approvalLetterId,\r\n" + 
				"    T23.id AS documentId,\r\n" + 
				"    T1.id AS valDocument,\r\n" + 
				"    T1.id AS manDocument,\r\n" + 
				"    T1.withdrawalReason AS withdrawalReason\r\n" + 
				"FROM\r\n" + 
				"    service_requests T1\r\n" + 
				"        JOIN\r\n" + 
				"    request_status T4 ON T4.id = T1.requestStatusId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    programs T20 ON T20.id = T1.currentProgram\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    exam_concession_details T22 ON T22.serviceRequestId = T1.id\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    students T6 ON T6.userId = T1.requester\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    sections T21 ON T21.id = T1.currentSection\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    service_request_settings T2 ON T2.id = T1.serviceRequestSettingId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    admission T13 ON T13.studentId = T1.requester\r\n" + 
				"        AND T13.activeStatus = TRUE\r\n" + 
				"        AND T13.programId = T1.currentProgram\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    users T3 ON T3.id = T1.assigneeId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    documents T46 ON T46.id = T22.approvalLetterId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    documents T23 ON T23.id = T22.documentId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    users T8 ON T8.id = T6.userId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    persons T7 ON T7.id = T6.personId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    free_form_request_types T10 ON T10.id = T2.freeFormRequestTypeId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    request_types T5 ON T5.id = T2.requestTypeId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    batches T44 ON T44.id = T13.batchId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    person_relationships T17 ON T7.id = T17.personId\r\n" + 
				"        AND T17.relationship = 'FATHER'\r\n" + 
				"        AND T17.whetherDeleted = FALSE\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    gender T24 ON T24.id = T7.genderId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    intake_year T45 ON T45.id = T44.intakeYearId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    persons T18 ON T18.id = T17.relatedPersonId\r\n" + 
				"        AND T17.relationship = 'FATHER'\r\n" + 
				"        AND T18.whetherDeleted = FALSE\r\n" + 
				"\t   WHERE  T2.academyLocationId IN( :ALId)";
		
				// Each optional clause added here has a matching setParameter below under the same
				// condition. Both guards must stay identical so that every named placeholder is
				// bound and no unknown name is set.
				if(studentId != null) {
					hql=hql +" and T8.id = :studentId ";
				}
				if(requestTypeId != null) {
					hql=hql +" and T2.requestTypeId = :requestTypeId ";
				}
				if(requestId != null && !requestId.isEmpty()) {
					hql=hql +" and T1.requestId = :requestId ";
				}
				if(requestStatus != null) {
					hql=hql +" and  "
							+ "  T1.requestStatusId = :requestStatus ";
				}
				if(requestCategory != null && !requestCategory.isEmpty()) {
					// Filters on the request group stored on the setting row (T2), not the one on
					// the request type row (T5).
					hql=hql +" and  T2.serviceRequestGroup = :requestCategory ";
				}
				// Date bounds are inclusive, and each value is passed through
				// DateUtil.getDateWithTime when bound.
				if (fromDate != null) {
					hql=hql +"  AND   T1.requestDate >= :startDate ";
				}
				if (toDate != null) {
					hql=hql +"  AND   T1.requestDate <= :endDate ";
				}
				// The one-to-many joins (concession details, admissions, father relationships) can
				// repeat a request. Grouping by the request id reduces the output to one row per
				// request.
				hql=hql + " GROUP BY T1.id ";
				// Requests are sorted by their request number, newest string first. Rows that
				// share a number are then sorted by earliest date.
				hql =hql +"  ORDER BY requestId DESC , requestDate ASC";
				SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
				// ALId is always bound, so it must be supplied. Rows whose setting row is missing
				// drop out, because NULL IN (...) is never true even though T2 is left joined.
				query.setParameter("ALId", ALId);
				if(studentId != null) {
					query.setParameter("studentId", studentId);
				}
				if(requestTypeId != null) {
					query.setParameter("requestTypeId", requestTypeId);
				}	
				if(requestId != null && !requestId.isEmpty()) {
					query.setParameter("requestId", requestId);
				}
				if(requestStatus != null) {
					query.setParameter("requestStatus", requestStatus);
				}
				if(requestCategory != null && !requestCategory.isEmpty()) {
					query.setParameter("requestCategory", requestCategory);
				}
				if (fromDate != null) {
					Date startDate = DateUtil.getDateWithTime(fromDate);
					query.setParameter("startDate", startDate);
				}
				if (toDate != null) {
					Date endDate = DateUtil.getDateWithTime(toDate);
					query.setParameter("endDate", endDate);
				}
		// Every selected column alias is given an explicit type so aliasToBean can call the
		// matching model setter. A column that is selected but not declared here is not returned.
		query.addScalar("id", LongType.INSTANCE);
		query.addScalar("requestId", StringType.INSTANCE);
		query.addScalar("requestBy", StringType.INSTANCE);
		query.addScalar("username", StringType.INSTANCE);
		query.addScalar("requesterName", StringType.INSTANCE);
		query.addScalar("programName", StringType.INSTANCE);
		// programId is read as a string, even though it comes from the numeric program id.
		query.addScalar("programId", StringType.INSTANCE);
		query.addScalar("sectionCode", StringType.INSTANCE);
		query.addScalar("intakeYear", StringType.INSTANCE);
		query.addScalar("gender", StringType.INSTANCE);
		// dateOfBirth and requestDate are declared as DateType, so they come back as date values.
		query.addScalar("dateOfBirth", DateType.INSTANCE);
		query.addScalar("fatherName", StringType.INSTANCE);
		query.addScalar("requesterCode", StringType.INSTANCE);
		query.addScalar("requestCategory", StringType.INSTANCE);
		query.addScalar("requestType", StringType.INSTANCE);
		query.addScalar("requestSubType", StringType.INSTANCE);
		query.addScalar("requestDate", DateType.INSTANCE);
		query.addScalar("requestAssignedTo", StringType.INSTANCE);
		query.addScalar("sla", StringType.INSTANCE);
		query.addScalar("serviceRequestType", StringType.INSTANCE);
		query.addScalar("requestTypeId", LongType.INSTANCE);
		query.addScalar("requestStatusId", LongType.INSTANCE);
		query.addScalar("serviceRequestStage", StringType.INSTANCE);
		query.addScalar("serviceRequestGroup", StringType.INSTANCE);
		query.addScalar("requester", LongType.INSTANCE);
		query.addScalar("personId", LongType.INSTANCE);
		query.addScalar("emailId", StringType.INSTANCE);
		query.addScalar("serviceRequestStatus", StringType.INSTANCE);
		query.addScalar("applicationForm", StringType.INSTANCE);
		query.addScalar("mobileNumber", StringType.INSTANCE);
		query.addScalar("approvalLetter", StringType.INSTANCE);
		query.addScalar("approvalLetterId", LongType.INSTANCE);
		query.addScalar("documentId", LongType.INSTANCE);
		query.addScalar("valDocument", LongType.INSTANCE);
		query.addScalar("manDocument", LongType.INSTANCE);
		query.addScalar("withdrawalReason", StringType.INSTANCE);
		query.addScalar("cancellationReason", StringType.INSTANCE);
		query.setResultTransformer(Transformers.aliasToBean(StudentPortalRequestModel.class));
		return executeHQLSelectQuery(query);
	}

	
	/**
	 * Returns the source academy location of the given request as id/code/value rows. When the id
	 * is null, it returns the distinct source locations of all requests.
	 */
	@Override
	public List<NameValueModel> findAcademyLocationByacademicTermId(Long serviceRequestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		// The inner join leaves out requests whose detail has no source location.
		criteria.createAlias("detail.fromAL", "academyLocation", JoinType.INNER_JOIN);
		if (serviceRequestId != null) {
			criteria.add(Restrictions.eq("id", serviceRequestId));
		}
		// Sorting uses "value", the alias of the projected academy name, not an entity property.
		criteria.addOrder(Order.desc("value"));
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		projections.put("academyLocation.id", "id");
		projections.put("academyLocation.locationName", "code");
		projections.put("academyLocation.academyName", "value");
		// Grouping on the location id gives one row per location even when many requests share it.
		proList.add(Projections.groupProperty("academyLocation.id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, NameValueModel.class);
		return executeCriteria(criteria);
	}

	/**
	 * Returns id-only rows (target program, source program, admission, student) for transfer
	 * details, filtered by any given student, admission ids and source program ids. There is no
	 * status filter, so closed requests are included as well.
	 */
	@Override
	public List<ServiceRequestsDetailModel> findStudentTransferRequestDetailByAdmId(
			Set<Long> admissionIds, Set<Long> programIds, Long studentId) {
	    Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
	    criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("fromProgram", "fromProgram", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("toProgram", "toProgram", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("fromAdmission", "admission", JoinType.LEFT_OUTER_JOIN);
	    criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);

	    // All three filters are optional. With a null student and null or empty sets, every
	    // transfer detail is returned.
	    if (studentId != null) {
	    	criteria.add(Restrictions.eq("student.id", studentId));
	    }
	    if (admissionIds != null && !admissionIds.isEmpty()) {
	    	criteria.add(Restrictions.in("admission.id", admissionIds));
	    }
	    if (programIds != null && !programIds.isEmpty()) {
	    	criteria.add(Restrictions.in("fromProgram.id", programIds));
	    }

	    ProjectionList projectionList = Projections.projectionList();
	    // The model's programId receives the target program id, while fromProgramId receives the
	    // source program id.
	    projectionList.add(Projections.property("toProgram.id").as("programId"));
	    projectionList.add(Projections.property("fromProgram.id").as("fromProgramId"));
	    projectionList.add(Projections.property("admission.id").as("admissionId"));
	    projectionList.add(Projections.property("student.id").as("studentId"));

	    criteria.setProjection(projectionList);
	    criteria.setResultTransformer(Transformers.aliasToBean(ServiceRequestsDetailModel.class));
	    return criteria.list();
}

	/**
	 * Lists transfer details still in progress for the given admissions, projecting requester id,
	 * admission id and detail id into WSHostelRoomAllocation rows.
	 */
	@Override
	public List<WSHostelRoomAllocation> getAllStudentAcademyLocationTransferRequestForPromotion(List<Long> admissionIds) {
		// Status codes that mark a request as finished. Details in any of these states are left
		// out.
		Set<String> requestStatus = new HashSet<>();
		requestStatus.add("Completed");
		requestStatus.add("Cancelled");
		requestStatus.add("Rejected");
		requestStatus.add("Withdrawn");
		Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
		criteria.createAlias("serviceRequest","serviceRequest",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus","requestStatus",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("reasonForLeaving","reasonForLeave",JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequest.executionDetailList","executionDetail",JoinType.LEFT_OUTER_JOIN);
		// A detail whose request has no status row also drops out, because a NULL code never
		// satisfies NOT IN.
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.code", requestStatus)));
		// A null or empty admission list applies no filter, so open details for all admissions
		// come back.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("fromAdmission.id", admissionIds));
		}

		Map<String, String> projections = DAOUtil.getProjectionInstance();
		ProjectionList proList = Projections.projectionList();
		// Here the model's studentId is filled from the requester's user id on the request.
		projections.put("serviceRequest.requester.id","studentId");
		projections.put("fromAdmission.id","admissionId");
		projections.put("id","id");
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSHostelRoomAllocation.class);
		return executeCriteria(criteria);
	}

	/**
	 * Angular portal version of the student request list. It filters by location and optionally by
	 * student, current program and batch of the active admission, adds batch id and name to each
	 * row, and pages in the query itself.
	 */
	@Override
	public List<StudentPortalRequestModel> findStudentRequestsForAngularPortal(DataListCriteria criteria, Long locationId,
			Long studentId, Long programId, Long batchId) {

		// The same native SQL as the student portal list, with two extra columns, T44.id and
		// T44.batchName. The batch is the one from the student's active admission in the request's
		// current program.
		String hql="SELECT \r\n" + 
				"    T1.requestId AS requestId,\r\n" + 
				"    T1.requesterType AS requestBy,\r\n" + 
				"    T7.printName AS username,\r\n" + 
				"    T7.printName AS requesterName,\r\n" + 
				"    T20.programNameToBePrint AS programName,\r\n" + 
				"    T20.id AS programId,\r\n" + 
				"    T21.sectionCode AS sectionCode,\r\n" + 
				"    T45.itemValue AS intakeYear,\r\n" + 
				"    T24.itemValue AS gender,\r\n" + 
				"    T7.birthDate AS dateOfBirth,\r\n" + 
				"    T18.printName AS fatherName,\r\n" + 
				"    T8.code AS requesterCode,\r\n" + 
				"    T2.serviceRequestGroup AS requestCategory,\r\n" + 
				"    T2.requestType AS requestType,\r\n" + 
				"    T10.itemValue AS requestSubType,\r\n" + 
				"    T1.requestDate AS requestDate,\r\n" + 
				"    T3.printName AS requestAssignedTo,\r\n" + 
				"    T2.sla AS sla,\r\n" + 
				"    T1.type AS serviceRequestType,\r\n" + 
				"    T2.requestTypeId AS requestTypeId,\r\n" + 
				"    T1.requestStatusId AS requestStatusId,\r\n" + 
				"    T1.serviceRequestStage AS serviceRequestStage,\r\n" + 
				"    T1.cancellationReason AS cancellationReason,\r\n" + 
				"    T5.serviceRequestGroup AS serviceRequestGroup,\r\n" + 
				"    T6.userId AS requester,\r\n" + 
				"    T6.personId AS personId,\r\n" + 
				"    T1.id AS id,\r\n" + 
				"    T7.emailId AS emailId,\r\n" + 
				"    T4.itemValue AS serviceRequestStatus,\r\n" + 
				"    T23.documentName AS applicationForm,\r\n" + 
				"    T46.documentName AS approvalLetter,\r\n" + 
				"    T7.mobileNumber AS mobileNumber,\r\n" + 
				"    T46.id AS approvalLetterId,\r\n" + 
				"    T23.id AS documentId,\r\n" + 
				"    T1.id AS valDocument,\r\n" + 
				"    T1.id AS manDocument,\r\n" + 
				"    T44.id AS batchId,\r\n" + 
				"    T44.batchName AS batchName,\r\n" + 
				"    T1.withdrawalReason AS withdrawalReason\r\n" + 
				"FROM\r\n" + 
				"    service_requests T1\r\n" + 
				"        JOIN\r\n" + 
				"    request_status T4 ON T4.id = T1.requestStatusId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    programs T20 ON T20.id = T1.currentProgram\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    exam_concession_details T22 ON T22.serviceRequestId = T1.id\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    students T6 ON T6.userId = T1.requester\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    sections T21 ON T21.id = T1.currentSection\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    service_request_settings T2 ON T2.id = T1.serviceRequestSettingId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    admission T13 ON T13.studentId = T1.requester\r\n" + 
				"        AND T13.activeStatus = TRUE\r\n" + 
				"        AND T13.programId = T1.currentProgram\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    users T3 ON T3.id = T1.assigneeId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    documents T46 ON T46.id = T22.approvalLetterId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    documents T23 ON T23.id = T22.documentId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    users T8 ON T8.id = T6.userId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    persons T7 ON T7.id = T6.personId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    free_form_request_types T10 ON T10.id = T2.freeFormRequestTypeId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    request_types T5 ON T5.id = T2.requestTypeId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    batches T44 ON T44.id = T13.batchId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    person_relationships T17 ON T7.id = T17.personId\r\n" + 
				"        AND T17.relationship = 'FATHER'\r\n" + 
				"        AND T17.whetherDeleted = FALSE\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    gender T24 ON T24.id = T7.genderId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    intake_year T45 ON T45.id = T44.intakeYearId\r\n" + 
				"        LEFT JOIN\r\n" + 
				"    persons T18 ON T18.id = T17.relatedPersonId\r\n" + 
				"        AND T17.relationship = 'FATHER'\r\n" + 
				"        AND T18.whetherDeleted = FALSE\r\n" + 
				"\t   WHERE  T2.academyLocationId IN( :locationId)";
				
				// As in the other portal query, each optional clause must be bound under the same
				// condition below.
				if(studentId != null) {
					hql=hql +" and T8.id = :studentId ";
				}
				if(programId != null) {
					hql=hql +" and T20.id = :programId ";
				}
				if(batchId != null) {
					hql=hql +" and T44.id = :batchId ";
				}
				hql=hql + " GROUP BY T1.id ";
				// Newest request first, by internal id, so the ordering stays stable across pages.
				hql =hql +"  ORDER BY T1.id DESC "; 
				SQLQuery query = (SQLQuery) getSQLQueryObject(hql);
				// locationId is always bound, so rows without a setting row or with another
				// location are left out.
				query.setParameter("locationId", locationId);
				if(studentId != null) {
					query.setParameter("studentId", studentId);
				}
				if(programId != null) {
					query.setParameter("programId", programId);
				}
				if(batchId != null) {
					query.setParameter("batchId", batchId);
				}
			
		query.addScalar("id", LongType.INSTANCE);
		query.addScalar("requestId", StringType.INSTANCE);
		query.addScalar("requestBy", StringType.INSTANCE);
		query.addScalar("username", StringType.INSTANCE);
		query.addScalar("requesterName", StringType.INSTANCE);
		query.addScalar("programName", StringType.INSTANCE);
		query.addScalar("programId", StringType.INSTANCE);
		query.addScalar("sectionCode", StringType.INSTANCE);
		query.addScalar("intakeYear", StringType.INSTANCE);
		query.addScalar("gender", StringType.INSTANCE);
		query.addScalar("dateOfBirth", DateType.INSTANCE);
		query.addScalar("fatherName", StringType.INSTANCE);
		query.addScalar("requesterCode", StringType.INSTANCE);
		query.addScalar("requestCategory", StringType.INSTANCE);
		query.addScalar("requestType", StringType.INSTANCE);
		query.addScalar("requestSubType", StringType.INSTANCE);
		query.addScalar("requestDate", DateType.INSTANCE);
		query.addScalar("requestAssignedTo", StringType.INSTANCE);
		query.addScalar("sla", StringType.INSTANCE);
		query.addScalar("serviceRequestType", StringType.INSTANCE);
		query.addScalar("requestTypeId", LongType.INSTANCE);
		query.addScalar("requestStatusId", LongType.INSTANCE);
		query.addScalar("serviceRequestStage", StringType.INSTANCE);
		query.addScalar("serviceRequestGroup", StringType.INSTANCE);
		query.addScalar("requester", LongType.INSTANCE);
		query.addScalar("personId", LongType.INSTANCE);
		query.addScalar("emailId", StringType.INSTANCE);
		query.addScalar("serviceRequestStatus", StringType.INSTANCE);
		query.addScalar("applicationForm", StringType.INSTANCE);
		query.addScalar("mobileNumber", StringType.INSTANCE);
		query.addScalar("approvalLetter", StringType.INSTANCE);
		query.addScalar("approvalLetterId", LongType.INSTANCE);
		query.addScalar("documentId", LongType.INSTANCE);
		query.addScalar("valDocument", LongType.INSTANCE);
		query.addScalar("manDocument", LongType.INSTANCE);
		query.addScalar("withdrawalReason", StringType.INSTANCE);
		query.addScalar("cancellationReason", StringType.INSTANCE);
		query.addScalar("batchId", LongType.INSTANCE);
		query.addScalar("batchName", StringType.INSTANCE);
		// Paging is applied only when the criteria object, page size and page number are all
		// present. If any of them is missing, all rows come back.
		if (criteria != null && criteria.getRecordPerPage() != null && criteria.getPageNo() != null) {
			// A page size of -1 means that every row is returned without limits.
			if (!Long.valueOf(-1L).equals(criteria.getRecordPerPage())) {
				// Page numbers start at 1. For example, page 3 with 20 per page gives firstResult
				// (3-1)*20 = 40 and maxResults 20, which is rows 41 to 60.
				int firstResult = (criteria.getPageNo().intValue() - 1) * criteria.getRecordPerPage().intValue();
				int maxResults = criteria.getRecordPerPage().intValue();
				query.setFirstResult(firstResult);
				query.setMaxResults(maxResults);
			}
		}
		query.setResultTransformer(Transformers.aliasToBean(StudentPortalRequestModel.class));
		return executeHQLSelectQuery(query);
	}
	
	/**
	 * Reports whether any open transfer request exists for the given admissions, source periods
	 * and student. It is open unless its status is Rejected, Withdrawn, Cancelled or Completed,
	 * and the method returns true on at least one match.
	 */
	@Override
	public Boolean findRequestByAdmIdsAndPeriodIds(Set<Long> admissionIds, Set<Long> periodIds, Long studentId) {
		Criteria criteria = getCriteria(StudentTransferRequestDetail.class);
		criteria.createAlias("serviceRequest", "serviceRequest", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("fromAdmission", "admission", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.LEFT_OUTER_JOIN);
		// Inner joins on the source period and the status leave out details that lack either of
		// them, so those details never count as open.
		criteria.createAlias("fromPeriodId", "fromPeriod", JoinType.INNER_JOIN);
		criteria.createAlias("serviceRequest.requestStatus", "requestStatus",JoinType.INNER_JOIN);
		criteria.add(Restrictions.ne("requestStatus.code", "Rejected"));
		criteria.add(Restrictions.ne("requestStatus.code", "Withdrawn"));
		criteria.add(Restrictions.ne("requestStatus.code", "Cancelled"));
		criteria.add(Restrictions.ne("requestStatus.code", "Completed"));
		// Empty or null sets and a null student each skip their filter. With none given, any open
		// request with a period makes the result true.
		if (admissionIds != null && !admissionIds.isEmpty()) {
			criteria.add(Restrictions.in("admission.id", admissionIds));
		}
		if (periodIds != null && !periodIds.isEmpty()) {
			criteria.add(Restrictions.in("fromPeriod.id", periodIds));
		}
		if (studentId != null) {
			criteria.add(Restrictions.eq("serviceRequest.requester.id", studentId));
		}
		// Only emptiness is checked, so the declared element type of the list is never relied on.
		List<ExchangeSemesterRequestDetail> results = criteria.list();
		return !results.isEmpty();
}
}
