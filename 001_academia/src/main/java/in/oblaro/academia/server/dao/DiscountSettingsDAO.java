/*
 * Declares a DiscountSettings grid query that takes a DataListCriteria, and a single-record lookup
 * for the value passed as loggedAlId.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DiscountSettings;

import java.util.List;

public interface DiscountSettingsDAO extends GenericDAO<DiscountSettings, Long>{

	public List<DiscountSettings> gridData(DataListCriteria dataListCriteria);
	public DiscountSettings discountSettingsByLoggedAL(Long loggedAlId);
}
