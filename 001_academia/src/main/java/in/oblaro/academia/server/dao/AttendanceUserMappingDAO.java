/*
 * Resolves AttendanceUserMapping records from client user ids, singly or in bulk, and lists a
 * user's details by Long user id.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSUserBMDetails;
import in.oblaro.academia.server.entity.AttendanceUserMapping;

import java.util.List;

public interface AttendanceUserMappingDAO extends GenericDAO<AttendanceUserMapping, Long> {

	AttendanceUserMapping findByClientUserId(String clientId);

	List<WSUserBMDetails> findByUserId(Long userId);

	List<AttendanceUserMapping> findByClientUserIds(List<String> clientIds);

}
