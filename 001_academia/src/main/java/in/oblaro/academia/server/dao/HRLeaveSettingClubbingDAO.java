/*
 * Declares a lookup of a single HRLeaveSettingClubbing by leave type id, beyond the GenericDAO
 * operations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HRLeaveSettingClubbing;

public interface HRLeaveSettingClubbingDAO extends GenericDAO<HRLeaveSettingClubbing, Long>{

    public HRLeaveSettingClubbing findByLeaveTypeId(Long leaveTypeId);
}
