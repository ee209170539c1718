/*
 * Declares data access for transport user attendance records through GenericDAO with Long ids,
 * adding a single filtered listing.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.model.DataListCriteria;
import in.oblaro.academia.server.entity.TransUserAttendance;

import java.util.Date;
import java.util.List;

public interface TransUserAttendanceDAO extends GenericDAO<TransUserAttendance, Long> {
    /**
     * Takes ten parameters, including two String filters beside several Long ids, so arguments of
     * the same type must follow the declared order.
     */
    List<TransUserAttendance> findByCriteria(Long vehicleId, Long driverId, List<Long> academyLocationIds, Long attendanceStatusId, Date startDate, Date endDate, String statusId, DataListCriteria criteria, Long id, String status);
}
