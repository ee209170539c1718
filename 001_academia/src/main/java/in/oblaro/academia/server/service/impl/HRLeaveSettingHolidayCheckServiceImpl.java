/*
 * Holiday-check settings for leave types, read either for one leave type or for a list of them.
 * Each query goes straight to the holiday-check DAO inside a read-only transaction, and generic
 * persistence comes from the parent service through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HRLeaveSettingHolidayCheckDAO;
import in.oblaro.academia.server.entity.HRLeaveSettingHolidayCheck;
import in.oblaro.academia.server.service.HRLeaveSettingHolidayCheckService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrLeaveSettingHolidayCheckService")
public class HRLeaveSettingHolidayCheckServiceImpl extends GenericServiceImpl<HRLeaveSettingHolidayCheck> implements HRLeaveSettingHolidayCheckService {
	
	@Autowired
	@Qualifier("hrLeaveSettingHolidayCheckDAO")
	private HRLeaveSettingHolidayCheckDAO hrLeaveSettingHolidayCheckDAO;

	HRLeaveSettingHolidayCheckServiceImpl() { }

	@Override
	public GenericDAO<HRLeaveSettingHolidayCheck, Long> getBaseDAO() {
		return hrLeaveSettingHolidayCheckDAO;
	}

	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public HRLeaveSettingHolidayCheck findByLeaveTypeId(Long leaveTypeId) {
		return hrLeaveSettingHolidayCheckDAO.findByLeaveTypeId(leaveTypeId);
	}
	/**
	 * Returns the DAO's existing setting for the leave type, so callers can test the result before
	 * creating another setting.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public HRLeaveSettingHolidayCheck checkWhetherLeaveSettingExist(Long leaveTypeId) {
		return hrLeaveSettingHolidayCheckDAO.checkWhetherLeaveSettingExist(leaveTypeId);
	}

	/**
	 * Bulk form of the existence check: a single DAO call covers the whole list of leave type ids
	 * and returns all matching settings.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public List<HRLeaveSettingHolidayCheck> checkWhetherLeaveSettingExistList(List<Long> leaveTypeIds) {
		return hrLeaveSettingHolidayCheckDAO.checkWhetherLeaveSettingExistList(leaveTypeIds);
	}
}
