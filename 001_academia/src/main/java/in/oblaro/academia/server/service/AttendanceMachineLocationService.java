/*
 * Service contract for AttendanceMachineLocation entities that link machines to academy locations
 * and classrooms.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AttendanceMachineLocation;

import java.util.List;

public interface AttendanceMachineLocationService extends GenericService<AttendanceMachineLocation> {
    /**
     * machineId comes first, though the name lists location ids first.
     */
    List<AttendanceMachineLocation> findByAcademyLocationIdsAndMachineId(Long machineId, List<Long> locationIds);
    List<Long> findMachineIdsByClassRoomIds(List<Long> classRoomIds, Long academyLocationId);

}
