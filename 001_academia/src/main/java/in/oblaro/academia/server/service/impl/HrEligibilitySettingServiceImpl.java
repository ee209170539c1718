/*
 * Service for HR eligibility settings that passes list, month and code lookups straight to the
 * settings DAO; the only logic added here is turning a code lookup result into a yes/no answer.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.dao.HrEligibilitySettingDAO;
import in.oblaro.academia.server.entity.HrEligibilitySetting;
import in.oblaro.academia.server.model.NameValueModel;
import in.oblaro.academia.server.service.HrEligibilitySettingService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("hrEligibilitySettingService")
public class HrEligibilitySettingServiceImpl extends GenericServiceImpl<HrEligibilitySetting> implements HrEligibilitySettingService {

	/**
	 * Chosen by bean name; also returned to the generic base service.
	 */
	@Autowired
	@Qualifier("hrEligibilitySettingDAO")
	private HrEligibilitySettingDAO hrEligibilitySettingDAO;


	HrEligibilitySettingServiceImpl() {
		super();
	}

	@Override
	public GenericDAO<HrEligibilitySetting, Long> getBaseDAO() {
		return hrEligibilitySettingDAO;
	}

	/**
	 * Get List of Eligibility Settings
	 */
	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = false)
	public List<HrEligibilitySetting> findEligibilitySetting(DataListCriteria dataListCriteria, Long eligibilityId, String availabilityType) {

		// Marked readOnly = false even though it only forwards a query; the DAO applies the
		// criteria and the two filters.
		return hrEligibilitySettingDAO.findEligibilitySetting(dataListCriteria, eligibilityId, availabilityType);
	}

	/**
	 * Get List of all months
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public List<NameValueModel> findAllMonths() {

		// Months come back as name/value pairs from the DAO.
		return hrEligibilitySettingDAO.findAllMonths();
	}

	/**
	 * Check whether Eligibility code exists in database or not
	 */
	@Override
	@Transactional(readOnly = true, propagation = Propagation.REQUIRED)
	public Boolean isCodeExists(String code, Long id) {
		final List<HrEligibilitySetting> resultList = hrEligibilitySettingDAO.findByEligibilityCode(code, id);
		// A null or empty result means the code is free. One or more rows, e.g. size 1, gives
		// true. The id is passed through to the DAO query unchanged.
		return (resultList != null && resultList.size() > 0);
	}

}
