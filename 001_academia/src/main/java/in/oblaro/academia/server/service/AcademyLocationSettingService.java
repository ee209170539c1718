/*
 * Adds a bulk createOrUpdateAll that takes a whole list of AcademyLocationSetting entities and
 * returns nothing.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AcademyLocationSetting;

import java.util.List;

public interface AcademyLocationSettingService extends GenericService<AcademyLocationSetting> {
	public void createOrUpdateAll(List<AcademyLocationSetting> academyLocationSettings);
}
