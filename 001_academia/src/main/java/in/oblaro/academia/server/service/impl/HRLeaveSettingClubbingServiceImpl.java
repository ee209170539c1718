/*
 * Clubbing settings for leave types, with a read-only lookup by leave type id and generic
 * persistence taken from the parent service.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HRLeaveSettingClubbingDAO;
import in.oblaro.academia.server.entity.HRLeaveSettingClubbing;
import in.oblaro.academia.server.service.HRLeaveSettingClubbingService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@SuppressWarnings("unchecked")
@Service("hrLeaveSettingClubbingService")
public class HRLeaveSettingClubbingServiceImpl extends GenericServiceImpl<HRLeaveSettingClubbing> implements HRLeaveSettingClubbingService {
	
	@Autowired
	@Qualifier("hrLeaveSettingClubbingDAO")
	private HRLeaveSettingClubbingDAO hrLeaveSettingClubbingDAO;

	HRLeaveSettingClubbingServiceImpl() { }

	@Override
	public GenericDAO<HRLeaveSettingClubbing, Long> getBaseDAO() {
		return hrLeaveSettingClubbingDAO;
	}
	/**
	 * The lookup returns a single clubbing setting for the leave type, as given by the DAO, inside
	 * a read-only transaction.
	 */
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	@Override
	public HRLeaveSettingClubbing findByLeaveTypeId(Long leaveTypeId) {
		return hrLeaveSettingClubbingDAO.findByLeaveTypeId(leaveTypeId);
	}
}
