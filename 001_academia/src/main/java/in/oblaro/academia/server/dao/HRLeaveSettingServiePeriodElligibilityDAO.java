/*
 * Declares a lookup of one HRLeaveSettingServiePeriodElligibility entity by leave type id,
 * extending the GenericDAO contract.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HRLeaveSettingServiePeriodElligibility;

public interface HRLeaveSettingServiePeriodElligibilityDAO extends GenericDAO<HRLeaveSettingServiePeriodElligibility, Long>{

    public HRLeaveSettingServiePeriodElligibility findByLeaveTypeId(Long leaveTypeId);
}
