/*
 * Extends GenericService for StudentPassoutNotification with one query that takes no arguments and
 * returns a list.
 */
package in.oblaro.academia.server.service;

import in.oblaro.academia.server.entity.StudentPassoutNotification;

import java.util.List;

public interface StudentPassoutNotificationService extends GenericService<StudentPassoutNotification> {
	 List<StudentPassoutNotification> findGraduatesByEffectiveCommDate();
}
