/*
 * Extends the generic DiscountSettings service with a paged grid listing and a lookup of one
 * settings record by academic level id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.DiscountSettings;

import java.util.List;

public interface DiscountSettingsService extends GenericService<DiscountSettings> {

	List<DiscountSettings> gridData(DataListCriteria dataListCriteria);

	DiscountSettings discountSettingsByLoggedAL(Long academicLevelId);

}
