/*
 * Declares lookups for HRLeaveCreditSetting beyond the generic operations. They cover code lists,
 * a grid by year and leave type, current settings, a period search, a lookup by entity id and
 * code, and the staff a setting applies to.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSStaff;
import in.oblaro.academia.server.entity.HRLeaveCreditSetting;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface HRLeaveCreditSettingService extends GenericService<HRLeaveCreditSetting> {

	public List<HRLeaveCreditSetting> getHRLeaveCreditSettingCodeList();

	List<HRLeaveCreditSetting> gridData(DataListCriteria criteria, Long academicYearId, Long leaveTypeId);

	public List<HRLeaveCreditSetting> getListOfCurrentLeaveCreditSetting();

	List<HRLeaveCreditSetting> findByLeaveTypeAndPeriod(Date date, Date date2, Long leaveTypeId);

	HRLeaveCreditSetting findForUniqueCode(Long entityId, String code);

	/**
	 * The map pairs each leave type id with a date, so one call can query several leave types,
	 * each with its own date.
	 */
	List<HRLeaveCreditSetting> getListByLeaveTypeIdAndPEDate(Map<Long,Date> leaves);

	List<WSStaff> getEmployeeListByLeaveSetting(HRLeaveCreditSetting leaveSetting, List<Long> leaveTypeIds, List<Long> employeeIds);
}
