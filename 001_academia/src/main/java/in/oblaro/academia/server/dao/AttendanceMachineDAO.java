/*
 * Declares AttendanceMachine lookups keyed by Long: by code, by name, a filtered search, and
 * name-value pairs per location.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AttendanceMachine;

import java.util.List;

public interface AttendanceMachineDAO extends GenericDAO<AttendanceMachine, Long> {

	List<AttendanceMachine> findAllMachinesByCode(String code);

	List<AttendanceMachine> findAllMachinesByName(String name);

	/**
	 * Eight filters are passed positionally, four of them Strings, so argument order must match
	 * this declaration exactly.
	 */
	List<AttendanceMachine> findAllBiometricMachines(Long materialLedgerAlId, String ploreshtaType,
			String attendanceType, String attendanceMode, Long programId,
			Long batchId,String status,Long machineId);


	List<WSNameValue> findMachineByAcademyLocationId(List<Long> academyLocationIds);

}
