/*
 * Queries employee leave credit settings: last applied dates, lookups by ids and deletion flag,
 * settings due for update, current and past balances for a user, and employee ids credited under a
 * setting. It also covers two report queries and a filtered list for balance updates.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveBalance;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCreditBalance;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;

import java.util.Date;
import java.util.List;

public interface HREmpLeaveCreditSettingService extends GenericService<HREmpLeaveCreditSetting> {
	
	List<HREmpLeaveCreditSetting> getLastAppliedDate();

	/**
	 * Pairs an isDeleted flag with a list of ids; the single-setting lookup at the end takes the
	 * same flag.
	 */
	List<HREmpLeaveCreditSetting> findByLeaveCreditSettingIds(Boolean isDeleted, List<Long> ids);

	List<HREmpLeaveCreditSetting> findEmployeeLeaveCreditSettingForUpdate();

	List<WSHREmpLeaveBalance> findCurrentLeaveCreditSettingByUserIds(Long userId);
	/**
	 * The past balances add a leaveTypeId, which the current balances above do not take.
	 */
	List<WSHREmpLeaveBalance> findPastLeaveCreditSettingByUserIds(Long userId,Long leaveTypeId);

	List<Long> getListOfLeaveCreditedEmployeeIdByLCSId(Long leaveCreditSettingId);
	
	/**
	 * Takes the year as a primitive int, so it cannot be null like the Long filters. The credit
	 * report below takes the same filters, with an HRLeavePeriodEnum instead of searchText.
	 */
	List<WSHREmpLeaveCreditBalance> getHREmpLeaveECLReport(String searchText,List<Long> userIds,int year,Long tenantId,Long leaveTypeId,Long typeId,Long campusId);

	/**
	 * Filters by university ids, leave type, campus, org job, job category, a currentDate and
	 * newDate pair, a setting id and an isCompleted flag.
	 */
	List<WSHREmpLeaveCreditBalance> findForEmployeeLeaveBalanceUpdate(List<Long> universityIds,Long leaveTypeId,Long campusId,Long orgJobId,Long jobCategory,Date currentDate,Date newDate,Long leaveCreditSettingIds,Boolean isCompleted);

	List<HREmpLeaveCreditSetting> findCurrentEmployeeLeaveCreditSetting();

	List<WSHREmpLeaveCreditBalance> getHREmpLeaveCreditReport(List<Long> userIds, int year, Long tenantId,Long leaveTypeId,Long typeId,Long campusId,HRLeavePeriodEnum leavePeriod);

	/**
	 * Returns one setting for an isDeleted flag, an active setting id and a staff id.
	 */
	HREmpLeaveCreditSetting findByLeaveCreditSettingIdAndStaffId(Boolean isDeleted, Long activeLeaveCreditSettingId, Long staffId);
	
}
