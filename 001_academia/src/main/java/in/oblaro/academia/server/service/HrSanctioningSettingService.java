/*
 * Declares the HrSanctioningSetting contract: a grid read scoped by academy id, an update that
 * takes the setting together with a list of sanction type ids, and a Boolean check of a code
 * against a setting id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrSanctioningSetting;

import java.util.List;

public interface HrSanctioningSettingService extends GenericService<HrSanctioningSetting> {

    List<HrSanctioningSetting> gridData(DataListCriteria criteria, Long academyId);

    void updateSanctionType(HrSanctioningSetting sanctioningSetting, List<Long> hrSanctionType);

    Boolean isCodeExists(String code, Long sanctioningSettingId);

}
