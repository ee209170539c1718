/*
 * Finds AttendanceMachineUser records by client user id within a machine and location, or in bulk
 * by id list.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.AttendanceMachineUser;

import java.util.List;

public interface AttendanceMachineUserDAO extends GenericDAO<AttendanceMachineUser, Long> {

	AttendanceMachineUser findUser(String clientUserId, Long attendanceMachineId, Long academyLocationId);

	List<AttendanceMachineUser> findAttendanceMachineUser(List<Long> attendanceMachineUserIds);

	/**
	 * Takes the same three kinds of input as findUser.
	 */
	AttendanceMachineUser findUserUniqueResult(String clientId,Long id,Long academyLocationId);
}
