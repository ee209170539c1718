/*
 * Extends the generic HRLeaveSettingSanctioningDays service with one lookup that returns a single
 * record by leave type id.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HRLeaveSettingSanctioningDays;

public interface HRLeaveSettingSanctioningDaysService extends GenericService<HRLeaveSettingSanctioningDays> {

	HRLeaveSettingSanctioningDays findByLeaveTypeId(Long id);

}
