/*
 * Declares the data-access contract for HREmpLeaveRequest entities on top of GenericDAO. It adds
 * queries filtered by employee, staff, user, leave type and academic term ids, combined with date
 * windows and status filters. Most queries return entity lists, while the four count queries
 * return raw Maps. The interface holds no state and requires no order of calls.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.HRLeaveRequestStatusEnum;
import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.Staff;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Extends GenericDAO typed on HREmpLeaveRequest and Long, so the inherited operations work on
 * leave request entities.
 */
public interface HREmpLeaveRequestDAO extends GenericDAO<HREmpLeaveRequest, Long> {

	public List<HREmpLeaveRequest> gridData(DataListCriteria criteria);

	/**
	 * Status is a plain String here, whereas findAllByDateRange takes an HRLeaveRequestStatusEnum,
	 * so callers must pass the text form the implementation compares against.
	 */
	public List<HREmpLeaveRequest> findByEmpId(DataListCriteria criteria, Long empId, Date fromDate, Date toDate, String status);

	public List<HREmpLeaveRequest> findRequestPendingByStaffId(DataListCriteria criteria, Long staffId, Long academicTermId, Date fromDate, Date toDate);

	public List<HREmpLeaveRequest> getAllEmpLeaveWithDateRange(HREmpLeaveRequest leaveRequest);

	List<HREmpLeaveRequest> findLeaveBalanceByUserId(Long userId);

	List<HREmpLeaveRequest> findHrLeaveRequestByEmpId(Long empId, Long academicTermId);

	/**
	 * Eight parameters, most of them Long, are matched by position only, so swapping userId,
	 * functionIncharge or loginUserId still compiles.
	 */
	List<HREmpLeaveRequest> findAllLeaveRequestByALs(List<Long> alIds, Long userId, Date fromDate, Date toDate, String leaveStatus, Long leaveTypeId, Long functionIncharge, Long loginUserId);

	List<HREmpLeaveRequest> findAllByDateRange(Date fromDate, Date toDate, List<Long> usersIdList, HRLeaveRequestStatusEnum hrLeaveRequestStatusEnum);

	List<HREmpLeaveRequest> findPendingSLADaysForLeaveRequest();

	List<HREmpLeaveRequest> generateCompliedViolatedLeaveSlaReport(Long locationId, Date fromDate, Date toDate, Long leaveTypeId, Long userId);

	/**
	 * Returns a raw Map, so keys and values reach the caller as Object and must be cast. The same
	 * holds for the three count methods that follow.
	 */
	Map findToTalLeaveCountByLeaveTypeIdAnduserId(Long academicTermId, Long userId);

	Map findToTalEligibleLeaveCountByLeaveTypeIdAnduserId(Long academicTermId, Long userId);

	Map findToTalRejectAndWithdrawLeaveCount(Long academicTermId, Long userId);

	Map findToTalPendingAndApprovedLeaveCount(Long academicTermId, Long userId);

	List<HREmpLeaveRequest> findAllEmpLeaveRequestDashlet(List<Long> alIds, Long academicTermId, Long userId, Date fromDate, Date toDate);

	List<HREmpLeaveRequest> findLeaveAppliedBeforeOrAfter(Staff staff, Date reportRunDate, Date leaveTillDate);

	/**
	 * Has the same parameter list as findToTalPendingAndApprovedLeaveCount but returns the
	 * entities themselves instead of a Map.
	 */
	List<HREmpLeaveRequest> findToTalPendingAndApprovedLeave(Long academicTermId, Long userId);

	List<HREmpLeaveRequest> findAllLeaveByDateRangeAndStatusAndLeaveType(Date yearFirstDay, Date yearLastDays, String status, Long leaveTypeId);

	List<HREmpLeaveRequest> getAppliedAndApprovedLeaveList(Long staffId, Date today, Date calculatedDate, Long leaveTypeId, String leaveStatus);

	List<HREmpLeaveRequest> checkCompensateLeaveAppliedOrNot(Long staffId, Date holidayDate, Long leaveTypeId);

	List<HREmpLeaveRequest> findHRToTalPendingAndApprovedLeaveByDate(Long staffId, Long leaveTypeId, Date fromDate,
			Date toDate);

	/**
	 * Takes a Map from leave type id to Date, so each leave type carries exactly one end date per
	 * call.
	 */
	List<HREmpLeaveRequest> getLeaveRequestByLeaveTypeIdsAndDate(Map<Long, Date> leaveTypeIdEndDate);

	/**
	 * Takes a list of dates together with both a user id and a staff id.
	 */
	List<HREmpLeaveRequest> findHrLeaveRequestByUserIdAndDates(List<Date> leaveApplyDates, Long userId, Long staffId);

	List<HREmpLeaveRequest> findLeaveRequestHistoryByStaffId(DataListCriteria criteria, Long staffId,
			Long functionIncharge, Date fromDate, Date toDate, String status);
}
