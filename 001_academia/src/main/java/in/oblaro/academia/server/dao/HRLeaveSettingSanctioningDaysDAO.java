/*
 * Declares a lookup of one HRLeaveSettingSanctioningDays entity per leave type id, extending
 * GenericDAO.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HRLeaveSettingSanctioningDays;

public interface HRLeaveSettingSanctioningDaysDAO extends GenericDAO<HRLeaveSettingSanctioningDays, Long>{

     public HRLeaveSettingSanctioningDays findByLeaveTypeId(Long leaveTypeId);
}
