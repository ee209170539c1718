/*
 * Declares the HR eligibility setting service. It offers a criteria search taking a location
 * filter and an authenticated String, a months name-value list, and a code-existence check against
 * an id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrEligibilitySetting;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HrEligibilitySettingService extends GenericService<HrEligibilitySetting> {
    List<HrEligibilitySetting> findEligibilitySetting(DataListCriteria criteria, Long allowedAcademyLocationsFilter,String authenticated);

    List<NameValueModel> findAllMonths();

    Boolean isCodeExists(String code, Long id);
}
