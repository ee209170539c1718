/*
 * Extends the generic HRLeaveSettingClubbing service with one lookup returning a single record for
 * a leave type id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HRLeaveSettingClubbing;

public interface HRLeaveSettingClubbingService extends GenericService<HRLeaveSettingClubbing> {

	HRLeaveSettingClubbing findByLeaveTypeId(Long id);
}
