/*
 * Data access for HrAdministrationSetting entities keyed by Long. It offers grid data per academy,
 * a total query that takes no academy, and lookup by code within an academy, all returned as
 * lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrAdministrationSetting;

import java.util.List;

public interface HrAdministrationSettingDAO extends GenericDAO<HrAdministrationSetting, Long> {

	public List<HrAdministrationSetting> gridData(DataListCriteria dataListCriteria, Long academyId);

	public List<HrAdministrationSetting> findTotalCountForHrAdministrationSetting();

	public List<HrAdministrationSetting> findByCode(String administrationCode, Long academyId);

}
