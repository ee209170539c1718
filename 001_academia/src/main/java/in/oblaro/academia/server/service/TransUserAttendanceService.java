/*
 * Adds a search of TransUserAttendance records filtered by academy, session, user ids, driver, an
 * attendance date range, name, authorizer and provider, with grid criteria.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransUserAttendance;

import java.util.Date;
import java.util.List;

public interface TransUserAttendanceService extends GenericService<TransUserAttendance> {
    List<TransUserAttendance> findByCriteria(Long academyCode, Long sessionId, List<Long> userId, Long driverId, Date attendanceDate, Date attendanceDateEnd, String name, DataListCriteria dataListCriteria, Long authorizedBy, String providedBy);

}
