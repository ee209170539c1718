/*
 * Reads availability settings three ways: grid models from list criteria, settings for one
 * material ledger against an expiry date, and entities for ledger ids.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.common.wsentity.WSAvailabilitySetting;
import in.oblaro.academia.common.wsentity.WSAvailabilitySettingModel;
import in.oblaro.academia.server.entity.AvailabilitySetting;

import java.util.Date;
import java.util.List;

public interface AvailabilitySettingDAO extends GenericDAO<AvailabilitySetting, Long> {

	List<WSAvailabilitySettingModel> findbySettingDetails(DataListCriteria listCriteria);

	/**
	 * This method and findByAvailabilitySetting differ only in letter case, inputs and return
	 * type, so check which one a call site uses.
	 */
	List<WSAvailabilitySetting> findbyAvailabilitySetting(Long materialLedgerId, Date expiryDate);

	List<AvailabilitySetting> findByAvailabilitySetting(List<Long> materialLedgerIds);

}
