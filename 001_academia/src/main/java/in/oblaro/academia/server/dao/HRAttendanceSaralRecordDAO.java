package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HRAttendanceSaralRecord;

/**
 * Data access for HRAttendanceSaralRecord entities keyed by Long, with only inherited GenericDAO
 * operations.
 */
public interface HRAttendanceSaralRecordDAO extends GenericDAO<HRAttendanceSaralRecord, Long> {

}
