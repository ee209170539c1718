/*
 * Reads HREmpLeaveCreditSetting rows keyed by Long per staff member, designation and leave credit
 * setting. It returns entities, Long staff id lists or WSHREmpLeaveCreditBalance report rows.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.enumeration.HRLeavePeriodEnum;
import in.oblaro.academia.common.wsentity.servicerequest.WSHREmpLeaveCreditBalance;
import in.oblaro.academia.server.entity.HREmpLeaveCreditSetting;

import java.util.Date;
import java.util.List;

public interface HREmpLeaveCreditSettingDAO extends GenericDAO<HREmpLeaveCreditSetting, Long> {

	List<HREmpLeaveCreditSetting> getLastAppliedDate();

	/**
	 * The Boolean flag comes first, before the list of ids, as it also does in
	 * findByLeaveCreditSettingIdAndStaffId.
	 */
	List<HREmpLeaveCreditSetting> findByLeaveCreditSettingIds(Boolean flag,List<Long> ids);

	List<HREmpLeaveCreditSetting> findEmployeeLeaveCreditSettingForUpdate();

	/**
	 * Takes a user id and a designation id and returns a list, despite the plural name.
	 */
	List<HREmpLeaveCreditSetting> findCurrentLeaveCreditSettingByUserIds(Long userId, Long designationId);

	List<Long> getListOfLeaveCreditedEmployeeIdByLCSId(Long leaveCreditSettingId);
	
	
	
	/**
	 * year is a primitive int, so it cannot be null, unlike the boxed Long filters beside it.
	 */
	List<WSHREmpLeaveCreditBalance> getHREmpLeaveECLReport(String code,List<Long> staffId,
														int year, Long from, Long to, Long leaveTypeId, Long leaveCreditSettingId);

	/**
	 * Nine parameters, including a Date range and a Boolean updated filter. The three leading Long
	 * ids after the list are adjacent and easy to transpose.
	 */
	List<WSHREmpLeaveCreditBalance> findForEmployeeLeaveBalanceUpdate(List<Long> leaveTypeIds,Long leaveCreditSettingId,  Long id, Long staffId, Long designationId, Date fromDate, Date toDate, Long appySetting, Boolean updated);

	List<HREmpLeaveCreditSetting> findCurrentEmployeeLeaveCreditSetting();

	/**
	 * Takes a list of staff ids, an int year, a Long from and to range, and an HRLeavePeriodEnum
	 * period.
	 */
	List<WSHREmpLeaveCreditBalance> getHREmpLeaveCreditReport(List<Long> staffIds, int year, Long applySetting, Long from, Long to,
			Long leaveTypeId, HRLeavePeriodEnum period);

	HREmpLeaveCreditSetting findByLeaveCreditSettingIdAndStaffId(Boolean flag, Long settingId, Long staffId);

	/**
	 * Takes a user id and a staff id, while findCurrentLeaveCreditSettingByUserIds takes a user id
	 * and a designation id.
	 */
	List<HREmpLeaveCreditSetting> findPastLeaveCreditSettingByUserIds(Long userId, Long staffId);
	

}
