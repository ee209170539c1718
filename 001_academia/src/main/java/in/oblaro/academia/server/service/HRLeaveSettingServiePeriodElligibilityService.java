/*
 * Extends the generic HRLeaveSettingServiePeriodElligibility service with a single lookup that
 * returns one record for a leave type id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HRLeaveSettingServiePeriodElligibility;

public interface HRLeaveSettingServiePeriodElligibilityService extends GenericService<HRLeaveSettingServiePeriodElligibility> {

	HRLeaveSettingServiePeriodElligibility findByLeaveTypeId(Long id);

}
