/*
 * Adds no methods and only binds the generic service to HRAttendanceSaralRecord entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HRAttendanceSaralRecord;

public interface HRAttendanceSaralRecordService extends GenericService<HRAttendanceSaralRecord> {

}
