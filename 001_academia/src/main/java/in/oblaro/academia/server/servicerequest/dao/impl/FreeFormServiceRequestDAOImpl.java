/*
 * Reads free-form service requests with Hibernate Criteria queries. The reads cover loading one
 * request with its detail, documents and execution data, checking for a still-open duplicate
 * request, and projecting requests into web-service rows and a paged Buzz Sports Club report. It
 * also groups the sports entries of each request detail. Every method builds a fresh Criteria,
 * adds join aliases and optional restrictions, and maps selected columns onto a bean class through
 * DAOUtil. Report rows carry detailId, the same key that getSportsDetailsByDetailId groups its
 * result by, so the two can be used together.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSSportsTypeModel;
import in.oblaro.academia.common.wsentity.servicerequest.BuzzSportsReportModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSAIMServiceRequestDetail;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.entity.ProgramBatchSeatConfiguration;
import in.oblaro.academia.server.servicerequest.dao.FreeFormServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormRequestSportsDetail;
import in.oblaro.academia.server.servicerequest.entity.FreeFormServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.hibernate.Criteria;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("freeFormServiceRequestDAO")
public class FreeFormServiceRequestDAOImpl extends GenericIDGenDAOImpl<FreeFormServiceRequest, Long>
		implements FreeFormServiceRequestDAO {

	/**
	 * Passes FreeFormServiceRequest as the entity type to the generic base DAO.
	 */
	public FreeFormServiceRequestDAOImpl() {
		super(FreeFormServiceRequest.class);
	}

	@Override
	public FreeFormServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		// Every join here is a left outer join, so a request still loads when it has no detail, no
		// voluntary documents or no execution detail.
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.freeFormRequestCategory", "freeFormRequestCategory", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.freeFormRequestType", "freeFormRequestType", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		// Joining the voluntaryDocuments collection yields one row per document; for example,
		// three documents give three rows. This transformer folds those rows back into one root
		// instance before uniqueResult reads it.
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);
		return (FreeFormServiceRequest) criteria.uniqueResult();
	}

	@Override
	public FreeFormRequestDetail findDetailsByServiceRequest(Long requestId) {
		// Returns null when the request has no detail row; more than one matching detail would
		// make uniqueResult throw.
		Criteria criteria = getCriteria(FreeFormRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (FreeFormRequestDetail) criteria.uniqueResult();
	}

	@Override
	public Boolean validateValidRequestExist(FreeFormServiceRequest freeFormServiceRequest) {
		// Returns true when the same requester already has a request under the same service
		// request setting that is not rejected, not closed and not withdrawn. The argument's
		// setting and requester must both be non-null, because their ids are read directly.
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", freeFormServiceRequest.getServiceRequestSetting()
				.getId()));
		criteria.add(Restrictions.eq("requester.id", freeFormServiceRequest.getRequester().getId()));
		List<Long> statusId = new ArrayList<Long>();
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.REJECTED.getId()));
		statusId.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
		// Any status other than REJECTED or CLOSED counts as still open, so pending or in-progress
		// requests block a new one.
		criteria.add(Restrictions.not(Restrictions.in("requestStatus.id", statusId)));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		List list = criteria.list();
		if (list.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	@Override
	public List<WSAIMServiceRequestDetail> findByRequestByCode(String studentID, String requestID,
			String requestCategory) {
		final Criteria criteria = getCriteria();

		criteria.createAlias("serviceRequestSetting", "serviceRequestSetting", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.freeFormRequestType", "freeFormRequestType",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("freeFormRequestType.freeFormRequestCategory", "freeFormRequestCategory",
				JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requester", "user", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("assignee", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("enteredBy", "enteredBy", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("serviceRequestSetting.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.INNER_JOIN);

		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("user.code", "studentID");
		projections.put("user.firstName", "firstName");
		projections.put("user.lastName", "lastName");
		projections.put("user.printName", "preferredName");
		projections.put("user.emailId", "emailAddressPrimary");
		projections.put("user.id", "requesterId");
		projections.put("id", "serviceRequestId");
		projections.put("requestId", "requestID");
		projections.put("user.printName", "requestBy");
		projections.put("requestDate", "serviceRequestDate");
		projections.put("enteredBy.printName", "enteredByFullName");
		projections.put("freeFormRequestCategory.code", "requestCategoryCode");
		projections.put("freeFormRequestCategory.value", "requestCategoryValue");
		projections.put("freeFormRequestType.code", "requestTypeCode");
		projections.put("freeFormRequestType.value", "requestTypeValue");
		projections.put("requestStatus.value", "status");
		projections.put("comment", "requestDetails");
		DAOUtil.transformResultListToBeanClass(criteria, projections, ProgramBatchSeatConfiguration.class);

		// Blank or null filters are skipped; when all three are blank, every request that is not
		// deleted is returned.
		if (StringUtils.isNotBlank(studentID)) {
			criteria.add(Restrictions.eq("user.code", studentID));
		}
		if (StringUtils.isNotBlank(requestID)) {
			criteria.add(Restrictions.eq("requestId", requestID));
		}
		if (StringUtils.isNotBlank(requestCategory)) {
			criteria.add(Restrictions.eq("freeFormRequestCategory.value", requestCategory));
		}
		criteria.add(Restrictions.eq("isDeleted", false));
		final ProjectionList proList = Projections.projectionList();
		// Grouping on the request id keeps one row per request even though the outer joins could
		// repeat it.
		proList.add(Projections.groupProperty("id"));
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, WSAIMServiceRequestDetail.class);

		return executeCriteria(criteria);
	}

	@Override
	public List<BuzzSportsReportModel> fetchBuzzSportsReportRawData(List<Long> academyLocationIds, String requestType,
			String requestId, String studentId, String studentName, Long genderId, Date fromDate, Date toDate,
			DataListCriteria dataListCriteria) {
		final Criteria criteria = getCriteria(FreeFormServiceRequest.class);

		// Inner joins drop any request that lacks a detail, admission, student, person, program or
		// request type. Gender and assignee use left joins, so rows without them stay in with null
		// values.
		criteria.createAlias("requester", "user", JoinType.INNER_JOIN);
		criteria.createAlias("requestStatus", "requestStatus", JoinType.INNER_JOIN);
		criteria.createAlias("assignee", "staff", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.admission", "admission", JoinType.INNER_JOIN);
		criteria.createAlias("program", "programs", JoinType.INNER_JOIN);
		criteria.createAlias("admission.student", "student", JoinType.INNER_JOIN);
		criteria.createAlias("student.person", "person", JoinType.INNER_JOIN);
		criteria.createAlias("person.genderCSM", "genderCSM", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("detail.freeFormRequestType", "frt", JoinType.INNER_JOIN);
		// A requester linked to several academy locations joins once per location; the location
		// filter below narrows the rows only when a list of ids is given.
		criteria.createAlias("user.userAcademyLocations", "userAcademyLocations", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("userAcademyLocations.academyLocation", "academyLocation", JoinType.LEFT_OUTER_JOIN);

		// Limits the report to the single request type whose value matches this exact text.
		criteria.add(Restrictions.eq("frt.value", "Buzz Sports Club Membership Request"));

		if (academyLocationIds != null) {
			// A null list means no location filter at all.
			criteria.add(Restrictions.in("academyLocation.id", academyLocationIds));
		}
		if (StringUtils.isNotBlank(requestId) && StringUtils.isNotEmpty(requestId)) {
			criteria.add(Restrictions.eq("requestId", requestId));
		}
		if (StringUtils.isNotBlank(studentId) && StringUtils.isNotEmpty(studentId)) {
			// The student id filter is parsed as a number and compared with the user's primary
			// key, not with user.code. A value that is not numeric throws NumberFormatException.
			criteria.add(Restrictions.eq("user.id", Long.parseLong(studentId)));
		}
		if (StringUtils.isNotBlank(studentName) && StringUtils.isNotEmpty(studentName)) {
			criteria.add(Restrictions.eq("user.printName", studentName));
		}
		if (genderId != null) {
			criteria.add(Restrictions.eq("genderCSM.id", genderId));
		}
		// Both date bounds are inclusive and independent; for example, giving only fromDate
		// returns everything from that date on.
		if (fromDate != null) {
			criteria.add(Restrictions.ge("requestDate", fromDate));
		}
		if (toDate != null) {
			criteria.add(Restrictions.le("requestDate", toDate));
		}
		final Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requestId", "requestId");
		projections.put("user.code", "studentCode");
		projections.put("user.printName", "studentName");
		projections.put("user.emailId", "emailId");
		projections.put("programs.programName", "programName");
		projections.put("requestDate" ,"requestDate");
		projections.put("genderCSM.value", "gender");	
		projections.put("requestStatus.value", "requestStatus");
		projections.put("staff.id", "staffId");	
		projections.put("staff.printName", "staffName");
		projections.put("id", "freeFormRequestId");	
		projections.put("detail.id", "detailId");	
		
		// Ordering by requestId before pagination keeps page boundaries stable between calls.
		criteria.addOrder(Order.asc("requestId"));
		if (dataListCriteria != null) {
			// With no DataListCriteria, the full matching list is returned unpaged.
			DAOUtil.populatePaginationCriteria(dataListCriteria, criteria);
		}

		// The projection list is left empty, so no grouping is added for this report.
		final ProjectionList proList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, proList, BuzzSportsReportModel.class);

		return executeCriteria(criteria);
	}
	
	/**
	 * Maps each request detail id to its sports entries, with each entry's id and code from the
	 * sports type and its value holding the position played.
	 */
	@Override
    public Map<Long, List<WSSportsTypeModel>> getSportsDetailsByDetailId(List<Long> detailIds)
    {
        Criteria criteria = getCriteria(FreeFormRequestSportsDetail.class);
        criteria.createAlias("requestDetail", "requestDetail", JoinType.INNER_JOIN);
        criteria.createAlias("sportsType", "sportsType", JoinType.INNER_JOIN);
        
        // A null or empty id list adds no restriction, so sports entries for every detail are
        // returned and grouped.
        if (detailIds != null && !detailIds.isEmpty()) {
            criteria.add(Restrictions.in("requestDetail.id", detailIds));
        }        
       
        Map<String, String> projections = DAOUtil.getProjectionInstance();
        projections.put("requestDetail.id", "detailId");
        projections.put("sportsType.id", "id");
        projections.put("sportsType.code", "code");
        projections.put("positionPlayed", "value");
        
        ProjectionList projectionList = Projections.projectionList();
        DAOUtil.transformResultListToBeanClass(criteria, projections, projectionList, WSSportsTypeModel.class);
        List<WSSportsTypeModel> list = criteria.list();
        
     // Group by Detail ID in a single loop
        Map<Long, List<WSSportsTypeModel>> resultMap = new LinkedHashMap<>();
        // LinkedHashMap keeps detail ids in first-seen query order. For example, rows (5,A),
        // (7,B), (5,C) become {5=[A,C], 7=[B]}.
        for (WSSportsTypeModel model : list) {
            Long dId = model.getDetailId();
            // computeIfAbsent creates the list the first time a detail id appears and appends to
            // it after that.
            resultMap.computeIfAbsent(dId, k -> new ArrayList<>()).add(model);
        }
        return resultMap;
    }
}
