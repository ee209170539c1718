/*
 * Data access for HrEligibilitySetting entities keyed by Long. It offers criteria listing per
 * academy and criteria value, a no-argument month list as NameValueModel pairs, and lookup by
 * eligibility code within an academy.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.HrEligibilitySetting;
import in.oblaro.academia.server.model.NameValueModel;

import java.util.List;

public interface HrEligibilitySettingDAO extends GenericDAO<HrEligibilitySetting, Long> {

	public List<HrEligibilitySetting> findEligibilitySetting(DataListCriteria criteria, Long academyResourceId,String criteriaValue);

	public List<NameValueModel> findAllMonths();

	public List<HrEligibilitySetting> findByEligibilityCode(String eligibilityCode, Long academysrc);

}
