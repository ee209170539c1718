/*
 * Adds no methods and only binds the generic service to HRAttendanceSaralStatusMapping entities.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.HRAttendanceSaralStatusMapping;

public interface HRAttendanceSaralStatusMappingService extends GenericService<HRAttendanceSaralStatusMapping> {

}
