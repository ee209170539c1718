/*
 * Runs Hibernate Criteria queries over ordinary leave service requests and is registered as the
 * Spring repository bean leaveServiceRequestDAO. Besides lookups by request id, it checks a new
 * request's date range against the same student's existing leaves and lists a student's leaves
 * that are not rejected and not withdrawn. For attendance, it returns rows of requester id,
 * marking type and leave type value for approved or closed leaves that match a date, a time window
 * and a student list. The two attendance queries differ only in how the time window matches.
 * Filters whose arguments are null or empty are left out.
 */
package in.oblaro.academia.server.servicerequest.dao.impl;

import in.oblaro.academia.common.enumeration.ServiceRequestStatusEnum;
import in.oblaro.academia.server.dao.impl.GenericIDGenDAOImpl;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.servicerequest.dao.LeaveServiceRequestDAO;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveServiceRequest;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.hibernate.Criteria;
import org.hibernate.criterion.Conjunction;
import org.hibernate.criterion.CriteriaSpecification;
import org.hibernate.criterion.Disjunction;
import org.hibernate.criterion.ProjectionList;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.hibernate.sql.JoinType;
import org.springframework.stereotype.Repository;

@Repository("leaveServiceRequestDAO")
public class LeaveServiceRequestDAOImpl extends GenericIDGenDAOImpl<LeaveServiceRequest, Long> implements LeaveServiceRequestDAO{

	/**
	 * Binds the generic DAO to LeaveServiceRequest.
	 */
	public LeaveServiceRequestDAOImpl() {
		super(LeaveServiceRequest.class);
	}

	/**
	 * Loads one request by id with its detail, voluntary documents and execution detail. The
	 * distinct transformer folds the rows that the document join multiplies, and the result is
	 * null when no request matches.
	 */
	@Override
	public LeaveServiceRequest findByRequestId(Long requestId) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments", "voluntaryDocuments", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("voluntaryDocuments.document", "documentVoluntary", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail", "executionDetail", JoinType.LEFT_OUTER_JOIN);
		criteria.createAlias("executionDetail.user", "executionDetailUser", JoinType.LEFT_OUTER_JOIN);
		criteria.add(Restrictions.eq("id", requestId));
		criteria.setResultTransformer(CriteriaSpecification.DISTINCT_ROOT_ENTITY);

		return (LeaveServiceRequest) criteria.uniqueResult();
	}

	/**
	 * Returns the single detail row for this request id, or null when there is none.
	 */
	@Override
	public LeaveRequestDetail findDetailsByServiceRequest(Long requestId) {
		Criteria criteria = getCriteria(LeaveRequestDetail.class);
		criteria.add(Restrictions.eq("serviceRequest.id", requestId));
		return (LeaveRequestDetail) criteria.uniqueResult();
	}

	@Override
	public boolean whetherValidLeaveExist(LeaveServiceRequest leaveServiceRequest) {
		
		LeaveRequestDetail detail = leaveServiceRequest.getDetail();
		Criteria criteria = getCriteria();
		// The inner join means requests without a detail row never count as overlapping.
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", leaveServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", leaveServiceRequest.getRequester().getId()));
		
		// Any overlap between an existing leave and the requested date range
		Disjunction disjunction = Restrictions.disjunction();

		// Existing leave contains the new from date, with inclusive bounds. For a new range of 8
		// to 12, an existing 5 to 10 matches here, and so does one ending exactly on 8.
		Conjunction conjunction1 = Restrictions.conjunction();
		conjunction1.add(Restrictions.le("detail.fromDate", detail.getFromDate()));
		conjunction1.add(Restrictions.ge("detail.toDate", detail.getFromDate()));

		// Existing leave contains the new to date: for a new range of 8 to 12, an existing 11 to
		// 15 matches here.
		Conjunction conjunction2 = Restrictions.conjunction();
		conjunction2.add(Restrictions.le("detail.fromDate", detail.getToDate()));
		conjunction2.add(Restrictions.ge("detail.toDate", detail.getToDate()));

		// Existing leave lies wholly inside the new range, for example 9 to 9 inside 8 to 12. With
		// the two cases above, this covers every overlap, while 13 to 15 matches none.
		Conjunction conjunction3 = Restrictions.conjunction();
		conjunction3.add(Restrictions.ge("detail.fromDate", detail.getFromDate()));
		conjunction3.add(Restrictions.le("detail.toDate", detail.getToDate()));

		disjunction.add(conjunction2);
		disjunction.add(conjunction1);
		disjunction.add(conjunction3);

		criteria.add(disjunction);

		// Only rejected requests are excluded, so approved or closed leaves still block an
		// overlapping one.
		criteria.add(Restrictions.not(Restrictions.eq("requestStatus.id", ServiceRequestStatusEnum.REJECTED.getId())));
		criteria.add(Restrictions.eq("isWithdrawn", false));
		List list = criteria.list();
		if(list.size() > 0) {
			return true;
		}else {
			return false;
		}
	}

	@Override
	public List<LeaveServiceRequest> findAllByStudentId(LeaveServiceRequest leaveServiceRequest) {
		Criteria criteria = getCriteria();
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.add(Restrictions.eq("serviceRequestSetting.id", leaveServiceRequest.getServiceRequestSetting().getId()));
		criteria.add(Restrictions.eq("requester.id", leaveServiceRequest.getRequester().getId()));
		criteria.add(Restrictions.not(Restrictions.eq("requestStatus.id", ServiceRequestStatusEnum.REJECTED.getId())));
		criteria.add(Restrictions.eq("isWithdrawn", false));

		return criteria.list();
	}

	@Override
	public List<AttendanceMarkingTypeModel> findAllByApprovedLeaveRequest(Date attendanceDate, Date fromTime,
			Date toTime, List<Long> studentIds) {
		Criteria criteria = getCriteria();
		
		// Only leaves that are approved or closed affect attendance.
		List<Long> statusLst = new ArrayList<>();
		statusLst.add(Long.valueOf(ServiceRequestStatusEnum.APPROVED.getId()));
		statusLst.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
		
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.studentLeaveType", "studentLeaveType", JoinType.INNER_JOIN);
		
		// The leave's inclusive date range must contain the attendance date.
		if(attendanceDate != null) {
			criteria.add(Restrictions.le("detail.fromDate", attendanceDate));
			criteria.add(Restrictions.ge("detail.toDate", attendanceDate));
		}
		// Applied only when both times are given: the leave must cover the whole window. A leave
		// from 10:00 to 12:00 is dropped for a session from 11:00 to 13:00, because 12:00 is
		// before 13:00.
		if(fromTime != null && toTime != null) {
			criteria.add(Restrictions.le("detail.fromTime", fromTime));
			criteria.add(Restrictions.ge("detail.toTime", toTime));
		}
		// A null or empty list adds no student filter, so leaves of all students are considered.
		if(studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("requester.id", studentIds));
		}
		criteria.add(Restrictions.in("requestStatus.id", statusLst));
		
		// Each requester id becomes the bean's id, the leave type's attendance marking type
		// becomes value, and its own value becomes selectedLeaveType.
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.id", "id");
		projections.put("studentLeaveType.attendanceMarkingType", "value");
		projections.put("studentLeaveType.value", "selectedLeaveType");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, AttendanceMarkingTypeModel.class, projectionList);
		return executeCriteria(criteria);
	}

	@Override
	public List<AttendanceMarkingTypeModel> findAllByApprovedLeaveRequestForCaptureAttendance(Date attendanceDate,
			Date fromTime, Date toTime, List<Long> studentIds) {
		// Matches the same way as findAllByApprovedLeaveRequest except for the time test below.
		Criteria criteria = getCriteria();
		
		List<Long> statusLst = new ArrayList<>();
		statusLst.add(Long.valueOf(ServiceRequestStatusEnum.APPROVED.getId()));
		statusLst.add(Long.valueOf(ServiceRequestStatusEnum.CLOSED.getId()));
		
		criteria.createAlias("detail", "detail", JoinType.INNER_JOIN);
		criteria.createAlias("detail.studentLeaveType", "studentLeaveType", JoinType.INNER_JOIN);
		
		if(attendanceDate != null) {
			criteria.add(Restrictions.le("detail.fromDate", attendanceDate));
			criteria.add(Restrictions.ge("detail.toDate", attendanceDate));
			
		}
		// The same 10:00 to 12:00 leave is kept for an 11:00 to 13:00 session, since 10:00 is not
		// after 13:00 and 12:00 is not before 11:00. Ends that only touch, such as a session from
		// 12:00 to 13:00, also match.
		if(fromTime != null && toTime != null) {
			// Leave time range overlaps the given time range
			criteria.add(Restrictions.not (Restrictions.gt("detail.fromTime", toTime) ));
			criteria.add(Restrictions.not (Restrictions.lt("detail.toTime", fromTime) ));
			
		}
		if(studentIds != null && !studentIds.isEmpty()) {
			criteria.add(Restrictions.in("requester.id", studentIds));
		}
		criteria.add(Restrictions.in("requestStatus.id", statusLst));
		
		Map<String, String> projections = DAOUtil.getProjectionInstance();
		projections.put("requester.id", "id");
		projections.put("studentLeaveType.attendanceMarkingType", "value");
		projections.put("studentLeaveType.value", "selectedLeaveType");
		
		ProjectionList projectionList = Projections.projectionList();
		DAOUtil.transformResultListToBeanClass(criteria, projections, AttendanceMarkingTypeModel.class, projectionList);
		return executeCriteria(criteria);
	}
}
