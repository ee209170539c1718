/*
 * Extends GenericService for BillSettings with a paged grid query, lookups keyed by one id or by a
 * list of ids, and a map from Long ids to Boolean flags built from a display name string.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.BillSettings;

import java.util.List;
import java.util.Map;

public interface BillSettingsService extends GenericService<BillSettings> {

    List<BillSettings> gridData(DataListCriteria criteria);

    BillSettings billSettingsByLoggedAL(Long loggedALId);

    List<BillSettings> billSettingsByAllAcademyLocation(List<Long> ids);

    Map<Long, Boolean> findBillSettingByAcademyLocation(String displayName);
}
