/*
 * Declares single and batched lookups of HRLeaveSettingHolidayCheck by leave type id, extending
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;

import java.util.List;

public interface HRLeaveSettingHolidayCheckDAO extends GenericDAO<HRLeaveSettingHolidayCheck, Long>{
    public HRLeaveSettingHolidayCheck findByLeaveTypeId(Long leaveTypeId);

	public HRLeaveSettingHolidayCheck checkWhetherLeaveSettingExist(Long leaveTypeId);

	/**
	 * Batch form of checkWhetherLeaveSettingExist: it takes many leave type ids and returns a
	 * list.
	 */
	List<HRLeaveSettingHolidayCheck> checkWhetherLeaveSettingExistList(List<Long> leaveTypeIds);
}
