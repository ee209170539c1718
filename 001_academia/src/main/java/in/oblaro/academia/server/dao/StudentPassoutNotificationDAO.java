/*
 * Declares StudentPassoutNotification persistence with Long keys and a parameterless query that
 * lists notifications.
 */
package in.oblaro.academia.server.dao;

import in.oblaro.academia.server.entity.StudentPassoutNotification;

import java.util.List;

public interface StudentPassoutNotificationDAO extends GenericDAO<StudentPassoutNotification, Long> {

	List<StudentPassoutNotification> findGraduatesByEffectiveCommDate();

}
