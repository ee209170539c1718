/*
 * Service contract for AttendanceMachine entities: processing attendance against a machine code,
 * searching machines by code, name and other filters, listing the academy locations and resources
 * linked to a machine, and grouping machines by code. Results come back as entities, WS models,
 * name/value pairs or a code-keyed map.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.common.wsentity.WSAttendanceMachine;
import in.oblaro.academia.common.wsentity.WSAttendanceMachineLocation;
import in.oblaro.academia.common.wsentity.WSAttendanceMachineUserDetails;
import in.oblaro.academia.common.wsentity.WSNameValue;
import in.oblaro.academia.server.entity.AttendanceMachine;

import java.util.List;
import java.util.Map;

public interface AttendanceMachineService extends GenericService<AttendanceMachine> {

    /**
     * Takes a machine code String and a resource id and returns user details as a
     * WSAttendanceMachineUserDetails.
     */
    WSAttendanceMachineUserDetails processMachineAttendance(String machineCode, Long resourcetId);

    List<AttendanceMachine> findAllMachinesByCode(String machineCodee);
    List<AttendanceMachine> findAllMachinesByName(String machineName);

    /**
     * Every filter is a separate argument; status is a String, not an enumeration.
     */
    List<WSAttendanceMachine> findAllBiometricMachines(Long acedmeyLocationId, String machineCode, String machineName, String ipAdd, Long machineTypeId, Long artefactId, String status);

    /**
     * Shares its parameter list with the next method; one returns linked academy locations and the
     * other linked resources, both as WSAttendanceMachineLocation.
     */
    List<WSAttendanceMachineLocation> findAllLinkedAcademyLocationByMachine(Long machineId, Long acedmeyLocationId, Long machineTypeId, String name, Long artefactId);

    List<WSAttendanceMachineLocation> findAllLinkedResourceByMachine(Long machineId, Long acedmeyLocationId, Long machineTypeId, String name, Long artefactId);

    WSAttendanceMachine findMachineDetails(Long machineId);

    List<WSNameValue> findMachineByAcademyLocationId(List<Long> locationIds);
    
    /**
     * The map is keyed by machine code.
     */
    Map<String, AttendanceMachine> findMachinesGroupByCode();

}
