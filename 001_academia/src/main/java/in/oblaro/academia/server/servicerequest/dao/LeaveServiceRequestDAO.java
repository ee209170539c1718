/*
 * Declares the persistence contract for leave service requests on GenericIDGenDAO with Long keys.
 * It covers request and detail lookups, a validity check and student listings. Two queries return
 * attendance marking models for approved leave within a date window for sets of journeys.
 */
package in.oblaro.academia.server.servicerequest.dao;

import in.oblaro.academia.server.dao.GenericIDGenDAO;
import in.oblaro.academia.server.model.AttendanceMarkingTypeModel;
import in.oblaro.academia.server.servicerequest.entity.LeaveRequestDetail;
import in.oblaro.academia.server.servicerequest.entity.LeaveServiceRequest;

import java.util.Date;
import java.util.List;

public interface LeaveServiceRequestDAO extends GenericIDGenDAO<LeaveServiceRequest, Long> {

	LeaveServiceRequest findByRequestId(Long requestId);

	LeaveRequestDetail findDetailsByServiceRequest(Long serviceRequestId);

	/**
	 * The return type is a primitive boolean, so the result is never null.
	 */
	boolean whetherValidLeaveExist(LeaveServiceRequest leaveApprovalServiceRequest);

	/**
	 * Takes a whole LeaveServiceRequest as its argument instead of a bare student id.
	 */
	List<LeaveServiceRequest> findAllByStudentId(LeaveServiceRequest leaveServiceRequest);

	/**
	 * Takes a from and to date, a separate slot date and a list of journey ids, and returns
	 * attendance marking models.
	 */
	List<AttendanceMarkingTypeModel> findAllByApprovedLeaveRequest(Date from, Date to, Date slotDateForTimeStamp, List<Long> journeyId);

	/**
	 * Has the same shape as findAllByApprovedLeaveRequest, with an as-on date in place of the slot
	 * date, and is declared separately for capturing attendance.
	 */
	List<AttendanceMarkingTypeModel> findAllByApprovedLeaveRequestForCaptureAttendance(Date fromDate, Date toDate,
			Date asOnDate, List<Long> involvingJourneyIds);

}
