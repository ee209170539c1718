/*
 * Serves availability settings by passing each query straight to the availability setting DAO. It
 * also hands that DAO to the generic base service for its shared operations. Every query here runs
 * inside a read-write transaction, joining the caller's transaction if one exists.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAvailabilitySetting;
import in.oblaro.academia.common.wsentity.WSAvailabilitySettingModel;
import in.oblaro.academia.server.dao.AvailabilitySettingDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AvailabilitySetting;
import in.oblaro.academia.server.service.AvailabilitySettingService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("availabilitySettingService")
public class AvailabilitySettingServiceImpl extends GenericServiceImpl<AvailabilitySetting>
		implements AvailabilitySettingService {

	/**
	 * Injected by bean name, so it must match the DAO bean registered as availabilitySettingDAO.
	 */
	@Autowired
	@Qualifier("availabilitySettingDAO")
	private AvailabilitySettingDAO availabilitySettingDAO;

	AvailabilitySettingServiceImpl() {
	}

	/**
	 * The generic base service routes its common operations through the DAO returned here.
	 */
	@Override
	public GenericDAO<AvailabilitySetting, Long> getBaseDAO() {
		return availabilitySettingDAO;
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSAvailabilitySettingModel> findbySettingDetails(DataListCriteria dataListCriteria) {
		return availabilitySettingDAO.findbySettingDetails(dataListCriteria);
	}

	/**
	 * Returns whatever the DAO finds for the location and date; no filtering or mapping happens
	 * here.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<WSAvailabilitySetting> findbyAvailabilitySetting(Long academyLocationId, Date currentDate) {
		return availabilitySettingDAO.findbyAvailabilitySetting(academyLocationId, currentDate);
	}

	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AvailabilitySetting> findByAvailabilitySetting(List<Long> ids) {
		return availabilitySettingDAO.findByAvailabilitySetting(ids);
	}

}
