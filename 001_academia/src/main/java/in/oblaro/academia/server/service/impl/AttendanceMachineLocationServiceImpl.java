/*
 * Serves the links between attendance machines and academy locations as a Spring service bean,
 * with each query forwarded unchanged to the injected location DAO. Both finders run under
 * REQUIRED propagation, so they join an active transaction or start their own; only the class-room
 * lookup is read-only.
 */
package in.oblaro.academia.server.service.impl;

import in.oblaro.academia.server.dao.AttendanceMachineLocationDAO;
import in.oblaro.academia.server.dao.GenericDAO;
import in.oblaro.academia.server.entity.AttendanceMachineLocation;
import in.oblaro.academia.server.service.AttendanceMachineLocationService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

@Service("attendanceMachineLocationService")
public class AttendanceMachineLocationServiceImpl extends GenericServiceImpl<AttendanceMachineLocation> implements AttendanceMachineLocationService{
	
	/**
	 * Injected by bean name and returned from getBaseDAO, so both the generic operations and the
	 * two finders use the same DAO.
	 */
	@Autowired
	@Qualifier("attendanceMachineLocationDAO")
	private AttendanceMachineLocationDAO attendanceMachineLocationDAO;
	AttendanceMachineLocationServiceImpl() {
	}
	@Override
	public GenericDAO<AttendanceMachineLocation,Long> getBaseDAO() {
		return attendanceMachineLocationDAO;
	}

	/**
	 * Takes the machine id first and the list of academy location ids second, in the same order
	 * the DAO expects.
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRED)
	public List<AttendanceMachineLocation> findByAcademyLocationIdsAndMachineId(Long attendanceMachineId,
			List<Long> academyLocationIds) {
		return attendanceMachineLocationDAO.findByAcademyLocationIdsAndMachineId(attendanceMachineId, academyLocationIds);
	}
	
	/**
	 * Returns bare machine ids, not entities, for the given class rooms within one academy
	 * location.
	 */
	@Override
	@Transactional(readOnly=true,propagation = Propagation.REQUIRED)
	public List<Long> findMachineIdsByClassRoomIds(List<Long> classRoomIds, Long academyLocationId){
		return attendanceMachineLocationDAO.findMachineIdsByClassRoomIds(classRoomIds, academyLocationId);
	}
}
