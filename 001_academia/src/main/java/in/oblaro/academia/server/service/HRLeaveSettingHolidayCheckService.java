/*
 * Adds leave type lookups for HRLeaveSettingHolidayCheck. Two return one record for a single leave
 * type id, and one returns a list for a list of leave type ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;

import java.util.List;

public interface HRLeaveSettingHolidayCheckService extends GenericService<HRLeaveSettingHolidayCheck> {

	HRLeaveSettingHolidayCheck findByLeaveTypeId(Long id);

    HRLeaveSettingHolidayCheck checkWhetherLeaveSettingExist(Long leaveTypeId);

	List<HRLeaveSettingHolidayCheck> checkWhetherLeaveSettingExistList(List<Long> leaveTypeId);
}
