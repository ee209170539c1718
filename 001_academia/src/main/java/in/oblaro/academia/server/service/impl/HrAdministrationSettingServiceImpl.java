/*
 * Service bean for HR administration settings. Each method delegates to a qualified DAO inside a
 * transaction, and isCodeExists turns the DAO's code lookup into a yes or no answer.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrAdministrationSettingDAO;
import in.oblaro.academia.server.entity.HrAdministrationSetting;
import in.oblaro.academia.server.service.HrAdministrationSettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("HrAdministrationSettingService")
public class HrAdministrationSettingServiceImpl extends GenericServiceImpl<HrAdministrationSetting>
		implements HrAdministrationSettingService {

	/**
	 * Injected by bean name, and also returned as the base DAO for the generic superclass.
	 */
	@Autowired
	@Qualifier("HrAdministrationSettingDAO")
	private HrAdministrationSettingDAO HrAdministrationSettingDAO;

	HrAdministrationSettingServiceImpl() {
	}

	@Override
	public GenericDAO<HrAdministrationSetting, Long> getBaseDAO() {
		return HrAdministrationSettingDAO;
	}

	/**
	 * Returns the DAO's grid rows for the criteria and id unchanged. Unlike the other finders
	 * here, it runs in a read-write transaction.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<HrAdministrationSetting> gridData(DataListCriteria dataListCriteria, Long id) {
		return HrAdministrationSettingDAO.gridData(dataListCriteria, id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<HrAdministrationSetting> findTotalCountForHrAdministrationSetting() {
		return HrAdministrationSettingDAO.findTotalCountForHrAdministrationSetting();
	}

	/**
	 * Runs the DAO lookup by id inside a read-only transaction and returns its result as is.
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public HrAdministrationSetting findById(Long id) {
		return HrAdministrationSettingDAO.findById(id);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Boolean isCodeExists(String code, Long id) {
		// True only when findByCode returns at least one row; a null or an empty list both mean
		// the code is not taken.
		List<HrAdministrationSetting> results = HrAdministrationSettingDAO.findByCode(code, id);
		return (results != null && results.size() > 0);
	}

}
