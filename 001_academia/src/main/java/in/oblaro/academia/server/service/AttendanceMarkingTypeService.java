/*
 * Service contract for AttendanceMarkingType entities, adding a lookup by name.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AttendanceMarkingType;

public interface AttendanceMarkingTypeService extends GenericService<AttendanceMarkingType> {
    AttendanceMarkingType findByName(String name);
}
