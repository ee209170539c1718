/*
 * Service contract for AttendanceMachineUser entities, looked up by user, machine and academy
 * location or by student ids.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.AttendanceMachineUser;

import java.util.List;

public interface AttendanceMachineUserService extends GenericService<AttendanceMachineUser> {
    AttendanceMachineUser findUser(String userId, Long machineId, Long academyLocationId);

    List <AttendanceMachineUser> findAttendanceMachineUser(List<Long> studentIds);

    /**
     * Declared with the same three keys as findUser, including the String userId.
     */
    AttendanceMachineUser findUserUniqueResult(String userId, Long machineId, Long academyLocationId);


}
