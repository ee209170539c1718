/*
 * Declares AlumniNotification persistence keyed by Long. Its lookup needs both a notification id
 * and a user id and returns a WSAlumniNotification.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.common.wsentity.WSAlumniNotification;
import in.oblaro.academia.server.entity.AlumniNotification;

public interface AlumniNotificationDAO extends GenericDAO<AlumniNotification, Long> {

	WSAlumniNotification findByIdAndAlumniUserId(Long id, Long userId);

}
