package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.HRAttendanceSaralStatusMapping;

/**
 * Data access for HRAttendanceSaralStatusMapping entities keyed by Long, with only inherited
 * GenericDAO operations.
 */
public interface HRAttendanceSaralStatusMappingDAO extends GenericDAO<HRAttendanceSaralStatusMapping, Long> {

}
