/*
 * Reads bill settings for academy locations through an injected DAO, always in read-only
 * transactions that join any caller transaction. Most methods pass their arguments straight to the
 * DAO. findBillSettingByAcademyLocation is the exception: it parses a string of location ids into
 * a list and runs the multi-location query. It then folds the results into a map from each
 * location id to that location's bill-generation-on-submit flag.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.dao.BillSettingsDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.BillSettings;
import in.oblaro.academia.server.service.BillSettingsService;
import in.oblaro.academia.server.util.DAOUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("billSettingsService")
public class BillSettingsServiceImpl extends GenericServiceImpl<BillSettings> implements BillSettingsService {

	@Autowired
	private BillSettingsDAO billSettingsDAO;

	@Override
	public GenericDAO<BillSettings, Long> getBaseDAO() {
		return billSettingsDAO;
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BillSettings> gridData(DataListCriteria dataListCriteria) {
		return billSettingsDAO.gridData(dataListCriteria);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public BillSettings billSettingsByLoggedAL(Long academyLocationId) {
		return billSettingsDAO.billSettingsByLoggedAL(academyLocationId);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public List<BillSettings> billSettingsByAllAcademyLocation(List<Long> AcademyLocationIds) {
		return billSettingsDAO.billSettingsByAllAcademyLocation(AcademyLocationIds);
	}

	@Override
	@Transactional(propagation = Propagation.REQUIRED, readOnly = true)
	public Map<Long, Boolean> findBillSettingByAcademyLocation(String academyLocationIds) {
		// Starts as an empty list, so a null or blank id string reaches the DAO as an empty list
		// rather than null.
		List<Long> academyLocationIdList = new ArrayList<Long>();
		if (academyLocationIds != null && !academyLocationIds.trim().equals("")) {
			// Parsing is left to DAOUtil, so the accepted separators and format are whatever it
			// expects.
			academyLocationIdList = DAOUtil.StringConvertToListValues(academyLocationIds);
		}
		List<BillSettings> billSettings = billSettingsDAO.billSettingsByAllAcademyLocation(academyLocationIdList);
		Map<Long, Boolean> map = new HashMap<>();
		// If two settings rows share a location id, the later row overwrites the earlier one and
		// only the last row the DAO returned is kept. A null flag is stored as a null map value.
		billSettings.stream()
				.forEach(action -> map.put(action.getAcademyLocation().getId(), action.getBillGenerationOnSubmitApplication()));
		return map;
	}

}
