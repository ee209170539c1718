/*
 * Service-period eligibility settings for leave types, with one read-only lookup by leave type id.
 * Generic persistence is inherited from the parent service, which reaches the DAO through
 * getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HRLeaveSettingServiePeriodElligibilityDAO;
import in.oblaro.academia.server.entity.HRLeaveSettingServiePeriodElligibility;
import in.oblaro.academia.server.service.HRLeaveSettingServiePeriodElligibilityService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrLeaveSettingServiePeriodElligibilityService")
public class HRLeaveSettingServiePeriodElligibilityServiceImpl extends GenericServiceImpl<HRLeaveSettingServiePeriodElligibility> implements HRLeaveSettingServiePeriodElligibilityService{

	@Autowired
	@Qualifier("hrLeaveSettingServiePeriodElligibilityDAO")
	private HRLeaveSettingServiePeriodElligibilityDAO hrLeaveSettingServiePeriodElligibilityDAO;

	HRLeaveSettingServiePeriodElligibilityServiceImpl() { }

	@Override
	public GenericDAO<HRLeaveSettingServiePeriodElligibility, Long> getBaseDAO() {
		return hrLeaveSettingServiePeriodElligibilityDAO;
	}

	/**
	 * Delegates directly to the DAO and returns a single settings record for the leave type inside
	 * a read-only transaction that joins any transaction already running.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public HRLeaveSettingServiePeriodElligibility findByLeaveTypeId(Long leaveTypeId) {
		return hrLeaveSettingServiePeriodElligibilityDAO.findByLeaveTypeId(leaveTypeId);
	}

}
