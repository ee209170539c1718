/*
 * Maps attendance machines to locations, as id lists per machine or per classroom, or rows across
 * locations.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AttendanceMachineLocation;

import java.util.List;

public interface AttendanceMachineLocationDAO extends GenericDAO<AttendanceMachineLocation, Long> {

	List<Long> findResourceByAttendanceMachineId(Long id);

	List<AttendanceMachineLocation> findByAcademyLocationIdsAndMachineId(Long machineId, List<Long> academyLocationIds);

	/**
	 * Classroom ids are narrowed to one academy location and the result is machine ids, not
	 * entities.
	 */
	List<Long> findMachineIdsByClassRoomIds(List<Long> classRoomIds,Long academyLocationId);

}
