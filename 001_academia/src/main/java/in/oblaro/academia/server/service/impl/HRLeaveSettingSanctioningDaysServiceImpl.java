/*
 * Sanctioning-days settings for leave types, with one read-only lookup by leave type id and
 * generic persistence supplied by the parent service through getBaseDAO.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HRLeaveSettingSanctioningDaysDAO;
import in.oblaro.academia.server.entity.HRLeaveSettingSanctioningDays;
import in.oblaro.academia.server.service.HRLeaveSettingSanctioningDaysService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrLeaveSettingSanctioningDaysService")
public class HRLeaveSettingSanctioningDaysServiceImpl extends GenericServiceImpl<HRLeaveSettingSanctioningDays> implements HRLeaveSettingSanctioningDaysService {
	
	@Autowired
	@Qualifier("hrLeaveSettingSanctioningDaysDAO")
	private HRLeaveSettingSanctioningDaysDAO hrLeaveSettingSanctioningDaysDAO;

	HRLeaveSettingSanctioningDaysServiceImpl() { }

	@Override
	public GenericDAO<HRLeaveSettingSanctioningDays, Long> getBaseDAO() {
		return hrLeaveSettingSanctioningDaysDAO;
	}

	/**
	 * The DAO returns one settings record for the leave type, not a list. The read-only
	 * transaction joins any transaction the caller already has.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public HRLeaveSettingSanctioningDays findByLeaveTypeId(Long leaveTypeId) {
		return hrLeaveSettingSanctioningDaysDAO.findByLeaveTypeId(leaveTypeId);
	}

}
