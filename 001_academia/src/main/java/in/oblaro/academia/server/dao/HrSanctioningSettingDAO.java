/*
 * Data access for HrSanctioningSetting entities keyed by Long, offering grid data for an academy
 * and lookup by sanctioning leave code within an academy, both as lists.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrSanctioningSetting;

import java.util.List;

public interface HrSanctioningSettingDAO extends GenericDAO<HrSanctioningSetting, Long> {

	public List<HrSanctioningSetting> gridData(DataListCriteria dataListCriteria,Long academyId);

	public List<HrSanctioningSetting> findByCode(String sanctioningLeaveCode, Long academyId);

}
