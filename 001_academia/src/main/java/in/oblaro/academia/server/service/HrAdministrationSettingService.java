/*
 * Declares the HR administration setting service. It offers grid data filtered by criteria and
 * location id, an unfiltered list, and a code-existence check scoped by academy id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrAdministrationSetting;

import java.util.List;

public interface HrAdministrationSettingService extends GenericService<HrAdministrationSetting> {

    List<HrAdministrationSetting> gridData(DataListCriteria criteria,Long locationId);

    List<HrAdministrationSetting> findTotalCountForHrAdministrationSetting();

    Boolean isCodeExists(String code,Long academyId);

}
