/*
 * Declares the service contract for HREmpLeaveRequest entities. It adds lookups, counts and report
 * builders to the generic operations inherited from GenericService. Queries are keyed by staff or
 * user ids, leave type ids, date ranges and status strings, and the list methods also take a
 * DataListCriteria. Results come back either as entities or as web-service models such as leave
 * balances, counts, report rows and dashlet rows. Two report methods declare the reflection
 * exceptions IllegalAccessException and InvocationTargetException, which callers must catch or
 * rethrow.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSEmployeeLeaveDashletModel;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveBalance;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCount;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveReport;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveReportBalance;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveRequest;
import in.oblaro.academia.server.entity.HREmpLeaveRequest;
import in.oblaro.academia.server.entity.Staff;
import in.oblaro.academia.server.report.model.EmployeeLeaveCriteria;

import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

public interface HREmpLeaveRequestService extends GenericService<HREmpLeaveRequest> {
    List<HREmpLeaveRequest> gridData(DataListCriteria criteria);

    /**
     * Re-declares the inherited create with the same signature, returning a Long.
     */
    @Override
    Long create(HREmpLeaveRequest entity);

    /**
     * Takes the list options in DataListCriteria separately from the date window and the status
     * text, so callers pass both.
     */
    List<HREmpLeaveRequest> findByEmpId(DataListCriteria criteria, Long empId, Date startDate, Date endDate, String status);

    List<WSHREmpLeaveRequest> findRequestPendingByStaffId(DataListCriteria criteria, Long staffId, Long leaveTypeId, Date startDate, Date endDate);

    /**
     * Returns a boxed Boolean, so unboxing it into a primitive throws NullPointerException if the
     * implementation returns null.
     */
    Boolean isLeaveAlreadyApplied(HREmpLeaveRequest entity);

    List<WSHREmpLeaveBalance> findLeaveBalanceByUserId(Long staffId, Long leaveTypeId);

    List<HREmpLeaveRequest> findHrLeaveRequestByEmpId(Long staffId, Long leaveTypeId);

    /**
     * Filters on a list of alIds plus optional year, dates, status, staff, department and user.
     * The checked reflection exceptions in the signature must be handled by every caller.
     */
    List<WSHREmpLeaveReport> findAllLeaveRequestByALs(List<Long> alIds, Long academicYearId, Date startDate, Date endDate, String status, Long staffId, Long departmentId, Long userId)  throws IllegalAccessException, InvocationTargetException;

    List<HREmpLeaveRequest> findPendingSLADaysForLeaveRequest();

    /**
     * This and the next three count methods take the same leaveTypeId and userId pair, and each
     * returns one WSHREmpLeaveCount.
     */
    WSHREmpLeaveCount findToTalLeaveCountByLeaveTypeIdAnduserId(Long leaveTypeId, Long userId);

    /**
     * Returns a boxed Double, so a caller unboxing it must allow for a null result.
     */
    Double calculateTotalDays(HREmpLeaveRequest leaveRequest, String code);

    WSHREmpLeaveCount findToTalEligibleLeaveCountByLeaveTypeIdAnduserId(Long leaveTypeId, Long userId);

    WSHREmpLeaveCount findToTalRejectAndWithdrawLeaveCount(Long leaveTypeId, Long userId);

    WSHREmpLeaveCount findToTalPendingAndApprovedLeaveCount(Long leaveTypeId, Long userId);

    List<WSEmployeeLeaveDashletModel> findAllEmpLeaveRequestDashlet(EmployeeLeaveCriteria criteria)throws IllegalAccessException, InvocationTargetException;

    List<HREmpLeaveRequest> findLeaveAppliedBeforeOrAfter(Staff staff, Date startDate, Date endDate);

    Boolean isHolidayDurationCheck(HREmpLeaveRequest entity);

    List<HREmpLeaveRequest> findAllLeaveByDateRangeAndStatusAndLeaveType(Date startDate, Date endDate, String status, Long leaveTypeId);

    List<HREmpLeaveRequest> getAppliedAndApprovedLeaveList(Long leaveTypeId, Date compensatoryLeaveEarnedDate, Date leaveValidUpto, Long staffId, String status);

    List<HREmpLeaveRequest> checkCompensateLeaveAppliedOrNot(Long staffId,Date startDate ,Long leaveTypeId);

    /**
     * The Boolean flag is passed through with the staff, year, department and leave type filters
     * to shape the balance rows returned.
     */
    List<WSHREmpLeaveReportBalance> getHREmployeeLeaveBalanceReport(List<Long> staffIds, Long academicYearId, Long departmentId, Long leaveTypeId, Boolean getLapsedLeaveCount);

    List<WSHREmpLeaveRequest> findLeaveRequestHistoryByStaffId(DataListCriteria criteria, Long staffId, Long leaveTypeId, Date startDate, Date endDate, String status);
}
